package com.galtarel.answersheet.chart;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.bean.StudentLineChartModel;
import com.galtarel.answersheet.util.Logger;

import java.util.List;

import org.a.a.o;
import org.a.a_2;
import org.a.b.g;
import org.a.b.h;
import org.a.c.f;

public class LineChartBuilder extends BaseChartBuilder {
    private static final String TAG = "LineChart";

    public View createView(Context context, List<StudentLineChartModel> models,
            int maxScore) {
        org.a.b.g dataset = new g();
        org.a.b.h examLine = new h("第一条线");
        // Model i is plotted at x = i + 1, so the first exam sits at x = 1.
        for (int i = 0; i < models.size(); i++) {
            Logger.info(TAG, models.get(i).toString());
            examLine.a(i + 1, models.get(i).getExamScore());
        }
        dataset.a(examLine);

        // Now we create the renderer
        f lineRenderer = new f();
        lineRenderer.a(org.a.c.g.HORIZONTAL);
        lineRenderer.r(10);
        lineRenderer.a(new double[] { 0, 10, 0, 100 });
        lineRenderer.b(30f);
        lineRenderer.d(Color.parseColor("#777777"));
        lineRenderer.h(false);
        lineRenderer.u(0);
        lineRenderer.v(context.getResources().getColor(R.color.accurate_rate_gray));
        lineRenderer.c(Color.parseColor("#84B379"));
        lineRenderer.l(10f);
        lineRenderer.a(0.0);
        lineRenderer.c(0.0);
        // The value passed is 1.3 times maxScore: a maxScore of 100 gives 130.
        lineRenderer.d(maxScore * 1.3);
        lineRenderer.f(false);
        // Labels use the same i + 1 positions as the points above, so each label lines up with its
        // exam.
        for (int i = 0; i < models.size(); i++) {
            lineRenderer.b(i + 1, models.get(i).getXAxisName());
        }
        lineRenderer.r(0);
        lineRenderer.a(new int[] { 0, 0, 0, 0 });

        // Create a Series Renderer for the User Exam Data
        org.a.c.h examRenderer = new org.a.c.h();
        examRenderer.a(Color.WHITE);
        examRenderer.d(5f);
        examRenderer.a(o.CIRCLE);
        examRenderer.c(2f);
        examRenderer.g(true);
        examRenderer.a(true);
        examRenderer.b(20f);
        examRenderer.a(25f);
        examRenderer.f(true);
        examRenderer.c(Color.parseColor("#BADCB1"));
        examRenderer.d(3f);
        lineRenderer.a(examRenderer);

        return a_2.a(context, dataset,
                lineRenderer);
    }
}
