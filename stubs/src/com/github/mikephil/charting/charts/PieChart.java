// Stand-in for MPAndroidChart's PieChart: a View that draws one slice per entry of its data, with
// labels, an optional hole, centre text and description. Written from the app's callers
// (QuestionStatisticActivity, layout activity_question_statistic).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;

import java.util.Locale;

public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private float holeRadius = 50f;
    private boolean drawYValues = true;
    private boolean drawXValues = true;
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private boolean usePercentValues;
    private String centerText;
    /**
     * Starts empty in this stub, so no corner text is drawn unless setDescription is called;
     * MPAndroidChart's charts show a non-empty default description.
     */
    private String description = "";
    private float valueTextSize = 20f;
    private float centerTextSize = 20f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hole radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setDrawYValues(boolean enabled) {
        drawYValues = enabled;
    }

    public void setDrawXValues(boolean enabled) {
        drawXValues = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        // Only sets the view's clickable flag, since this stub has no touch handling at all;
        // MPAndroidChart's PieChart uses the flag to switch its rotation and tap-highlight
        // gestures on and off.
        setClickable(enabled);
    }

    /** Slice values are shown as their percent of the total. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void setCenterText(String text) {
        centerText = text;
    }

    public void setDescription(String text) {
        description = text;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.dataSet.entries.isEmpty()) {
            return;
        }
        float total = 0;
        for (Entry e : data.dataSet.entries) {
            total += e.val;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) * 0.4f;
        if (total <= 0 || radius <= 0) {
            return;
        }
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        int[] colors = data.dataSet.colors;
        float space = data.dataSet.sliceSpace;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(valueTextSize);
        float start = -90;
        for (int n = 0; n < data.dataSet.entries.size(); n++) {
            Entry e = data.dataSet.entries.get(n);
            float sweep = e.val / total * 360f;
            paint.setColor(colors[n % colors.length]);
            canvas.drawArc(oval, start + space / 2, Math.max(sweep - space, 0), true, paint);
            // The label sits half way between the hole's edge and the rim.
            double mid = Math.toRadians(start + sweep / 2);
            float r = radius * (drawHole ? (1 + holeRadius / 100f) / 2 : 0.6f);
            float x = cx + (float) Math.cos(mid) * r, y = cy + (float) Math.sin(mid) * r;
            String label = drawXValues && e.xIndex < data.xVals.size() ? data.xVals.get(e.xIndex) : "";
            if (drawYValues) {
                label += " " + (usePercentValues
                        ? String.format(Locale.US, "%.1f%%", e.val / total * 100)
                        : String.format(Locale.US, "%.1f", e.val));
            }
            paint.setColor(Color.WHITE);
            canvas.drawText(label.trim(), x, y, paint);
            start += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
            if (drawCenterText && centerText != null) {
                paint.setColor(Color.DKGRAY);
                paint.setTextSize(centerTextSize);
                canvas.drawText(centerText, cx, cy + centerTextSize / 3, paint);
            }
        }
        if (description != null && description.length() > 0) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(valueTextSize);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - 10, getHeight() - 10, paint);
        }
    }
}
