/*
 * Shows how one question's answers in an exam class split across options A to D and anything else.
 * loadData reads the question, exam id and class id from the launching intent, counts the answer
 * details from AnswerDao, and computes the correct rate for the right option. Non-zero counts and
 * a colour for each go into two parallel collections, right option first, and drawPieChart turns
 * them into slices in that order. With fewer than two non-empty options, a legend view replaces
 * the pie chart.
 */
package com.galtarel.answersheet.exam.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.galtarel.answersheet.R;
import com.galtarel.answersheet.activity.BaseActivity;
import com.galtarel.answersheet.bean.AnswerDetail;
import com.galtarel.answersheet.bean.Question;
import com.galtarel.answersheet.chart.ColorLegendBuilder;
import com.galtarel.answersheet.db.AnswerDao;
import com.galtarel.answersheet.util.DisplayUtils;
import com.galtarel.answersheet.util.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 单个题目的统计结果详情页
 */
public class QuestionStatisticActivity extends BaseActivity implements OnChartValueSelectedListener {
    private static final String TAG = "QuestionStatisticActivity";
    /**
     * Assigned in loadData and read by drawPieChart, so drawPieChart must run after that
     * assignment.
     */
    private PieChart pieChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_question_statistic);
        // Must follow setContentView, because loadData looks up views in this layout.
        loadData();
    }

    @Override
    public void loadData() {
        initTitleBar();

        // The extra must be present; without it the next line throws.
        Question question = (Question) getIntent().getSerializableExtra("question");

        setTitleText("第" + question.getQuestionIndex() + "题");

        String examId = getIntent().getStringExtra("exam_id");
        String classId = getIntent().getStringExtra("class_id");

        // Answer details for this question, exam and class, as returned by AnswerDao.
        List<AnswerDetail> details = AnswerDao.getAnswersByExamQuestionClass(examId, question.getQuestionId(), classId);

        int countA = 0, countB = 0, countC = 0, countD = 0, countUnknow = 0;

        // Each detail is sorted by its getQuestionId value, compared case-insensitively with A to
        // D. Any other value, including null, counts as unknown.
        for (AnswerDetail detail : details) {
            if ("A".equalsIgnoreCase(detail.getQuestionId())) {
                countA++;
            } else if ("B".equalsIgnoreCase(detail.getQuestionId())) {
                countB++;
            } else if ("C".equalsIgnoreCase(detail.getQuestionId())) {
                countC++;
            } else if ("D".equalsIgnoreCase(detail.getQuestionId())) {
                countD++;
            } else {
                countUnknow++;
            }
        }

        Logger.debug(TAG, "A : " + countA + ", B : " + countB + "C : " + countC + "D : " + countD);

        // Unknown answers are part of the divisor, so the correct rate is taken over every counted
        // detail.
        int allCount = countA + countB + countC + countD + countUnknow;
        // With nobody answering, the percents below are 0 rather than a division by zero.
        if (allCount == 0) allCount = 1;

        // Only A to D are handled below; any other right answer leaves rightCount at 0,
        // hasCorrectAnswer true and both collections empty.
        String rightAnswer = question.getAnswer();
        int rightCount = 0;

        // Insertion order matters: drawPieChart reads labels in this order, and the colour list is
        // built in the same order so each label lines up with its colour.
        LinkedHashMap<String, Double> mapData = new LinkedHashMap<String, Double>();

        int colorA = Color.parseColor("#E57368");
        int colorB = Color.parseColor("#76A7FA");
        int colorC = Color.parseColor("#FBCB43");
        int colorD = Color.parseColor("#33B679");
        int colorUnknown = Color.parseColor("#5D5D5D");

        List<Integer> choicedColors = new ArrayList<Integer>();

        // Becomes false when nobody chose the right option; it is passed to the legend builder.
        boolean hasCorrectAnswer = true;

        // Each branch puts the right option first, then the other letters alphabetically, then
        // unknown. Example with answer B and counts A=3, B=10, C=0, D=2, unknown=1: allCount is
        // 16, the rate is 10*100/16 = 62, the map order is B, A, D, 未知 and the colours follow B,
        // A, D, unknown.
        if ("A".equalsIgnoreCase(rightAnswer)) {
            rightCount = countA;
            rightCount = rightCount * 100 / allCount;
            if (countA == 0)
                hasCorrectAnswer = false;

            putIfNonZero("A", countA, mapData);
            putIfNonZero("B", countB, mapData);
            putIfNonZero("C", countC, mapData);
            putIfNonZero("D", countD, mapData);
            putIfNonZero("未知", countUnknow, mapData);

            // The colour list skips the same zero counts in the same order as the map, keeping the
            // two aligned by position.
            addIfNonZero(countA, colorA, choicedColors);
            addIfNonZero(countB, colorB, choicedColors);
            addIfNonZero(countC, colorC, choicedColors);
            addIfNonZero(countD, colorD, choicedColors);
            addIfNonZero(countUnknow, colorUnknown, choicedColors);
        } else if ("B".equalsIgnoreCase(rightAnswer)) {
            rightCount = countB;
            rightCount = rightCount * 100 / allCount;
            if (countB == 0)
                hasCorrectAnswer = false;

            putIfNonZero("B", countB, mapData);
            putIfNonZero("A", countA, mapData);
            putIfNonZero("C", countC, mapData);
            putIfNonZero("D", countD, mapData);
            putIfNonZero("未知", countUnknow, mapData);

            addIfNonZero(countB, colorB, choicedColors);
            addIfNonZero(countA, colorA, choicedColors);
            addIfNonZero(countC, colorC, choicedColors);
            addIfNonZero(countD, colorD, choicedColors);
            addIfNonZero(countUnknow, colorUnknown, choicedColors);
        } else if ("C".equalsIgnoreCase(rightAnswer)) {
            rightCount = countC;
            rightCount = rightCount * 100 / allCount;
            if (countC == 0)
                hasCorrectAnswer = false;

            putIfNonZero("C", countC, mapData);
            putIfNonZero("A", countA, mapData);
            putIfNonZero("B", countB, mapData);
            putIfNonZero("D", countD, mapData);
            putIfNonZero("未知", countUnknow, mapData);

            addIfNonZero(countC, colorC, choicedColors);
            addIfNonZero(countA, colorA, choicedColors);
            addIfNonZero(countB, colorB, choicedColors);
            addIfNonZero(countD, colorD, choicedColors);
            addIfNonZero(countUnknow, colorUnknown, choicedColors);
        } else if ("D".equalsIgnoreCase(rightAnswer)) {
            rightCount = countD;
            rightCount = rightCount * 100 / allCount;
            if (countD == 0)
                hasCorrectAnswer = false;

            putIfNonZero("D", countD, mapData);
            putIfNonZero("A", countA, mapData);
            putIfNonZero("B", countB, mapData);
            putIfNonZero("C", countC, mapData);
            putIfNonZero("未知", countUnknow, mapData);

            addIfNonZero(countD, colorD, choicedColors);
            addIfNonZero(countA, colorA, choicedColors);
            addIfNonZero(countB, colorB, choicedColors);
            addIfNonZero(countC, colorC, choicedColors);
            addIfNonZero(countUnknow, colorUnknown, choicedColors);
        }

        TextView rightTextView = (TextView) findViewById(R.id.right_percent);
        rightTextView.setText(rightCount + "%");

        TextView currentTextView = (TextView) findViewById(R.id.current_right_results);
        // Shows the stored answer text as is, even when it is not one of A to D.
        currentTextView.setText(question.getAnswer());
        
        ColorLegendBuilder colorLegendBuilder = new ColorLegendBuilder();
        LinearLayout legendLayout = (LinearLayout) findViewById(R.id.color_legend_container);

        // Copied to an int array because both the legend builder and setColors are given int[].
        int[] colors = new int[choicedColors.size()];
        for (int i = 0; i < choicedColors.size(); i++){
            colors[i] = choicedColors.get(i);
        }

        TextView centerTextView = (TextView) findViewById(R.id.color_legend_more);
        pieChart = (PieChart) findViewById(R.id.pie_chart);
        Logger.debug(TAG, "colors = " + colors.length);

        // colors.length equals the number of options with a non-zero count. With at most one such
        // option, the chart is hidden and the legend and centre text view are shown instead.
        if (colors.length <= 1) {
            if (colors.length > 0) // nobody answered: no legend entries
                legendLayout.addView(colorLegendBuilder.createView(context, mapData, colors, hasCorrectAnswer));
            legendLayout.setVisibility(View.VISIBLE);
            pieChart.setVisibility(View.GONE);
            centerTextView.setVisibility(View.VISIBLE);
        } else {
            // allCount is the adjusted total, at least 1, and scales each slice value.
            drawPieChart(mapData, colors, allCount);

            legendLayout.setVisibility(View.GONE);
            pieChart.setVisibility(View.VISIBLE);
            centerTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Kept in step with putIfNonZero: both skip the same zero counts, so colours and labels stay
     * paired.
     */
    private void addIfNonZero(int count, int color, List<Integer> colors) {
        if (count != 0)
            colors.add(color);
    }

    /**
     * Counts are stored as doubles because the map feeds chart values.
     */
    private void putIfNonZero(String option, int count, Map<String, Double> mapData) {
        if (count != 0)
            mapData.put(option, (double) count);
    }

    /**
     * Builds one data set from the map in iteration order. Each key becomes an x value, and each
     * count divided by allNum becomes the y value at the same index, coloured by colors at that
     * index. For example, counts 10, 3, 2, 1 over 16 give 0.625, 0.1875, 0.125, 0.0625.
     */
    private void drawPieChart(Map<String, Double> mapAnswers, int[] colors, int allNum) {
        pieChart.setHoleRadius(50f);
        pieChart.setDrawYValues(true);
        pieChart.setDrawCenterText(true);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setDrawXValues(true);
        pieChart.setTouchEnabled(true);
        pieChart.setUsePercentValues(true);

        int index = 0;

        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals = new ArrayList<Entry>();

        for (String key : mapAnswers.keySet()) {
            Double value = mapAnswers.get(key);
            xVals.add(key);
            yVals.add(new Entry(value.floatValue() / allNum, index));
            index++;
        }

        ArrayList<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < colors.length; i++) {
            list.add(colors[i]);
        }

        PieDataSet dataSet = new PieDataSet(yVals, "选项");

        dataSet.setSliceSpace(3f);
        dataSet.setColors(colors);
        PieData data = new PieData(xVals, dataSet);

        pieChart.setData(data);
        pieChart.setCenterText("ABCD选择比例");
        pieChart.setDescription("");

        // Text sizes are converted from sp to pixels using the activity context.
        pieChart.setValueTextSize(DisplayUtils.spToPx(context, 9.0f));
        pieChart.setCenterTextSize(DisplayUtils.spToPx(context, 8f));
        pieChart.setBackgroundColor(getResources().getColor(R.color.white));

        // Requests a redraw so the new data appears.
        pieChart.invalidate();
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Logs one line per selected entry. values and highlights are read at the same index, so
     * they must have equal length.
     */
    @Override
    public void onValuesSelected(Entry[] values, Highlight[] highlights) {
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < values.length; i++) {
            buff.append("val: " + values[i].getVal() + ", x-ind: " + highlights[i].getXIndex() + ", dataset-ind: " + highlights[i].getDataSetIndex() + "\n");
        }
        Logger.debug(TAG, "Selected: " + buff.toString());
    }
}
