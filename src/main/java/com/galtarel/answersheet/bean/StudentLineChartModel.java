/*
 * One point of a student's score line chart: the exam name for the x axis, the student's score on
 * that exam and that exam's full score.
 */
package com.galtarel.answersheet.bean;

public class StudentLineChartModel {

    //x轴-考试名名称
    private String xAxisName;
    //每次考试的分数
    private int examScore;
    //每次考试的总分
    private int examTotalScore;

    public StudentLineChartModel() {
    }

    /**
     * Both scores are whole numbers, so fractional marks cannot be stored.
     */
    public StudentLineChartModel(String xAxisName, int examScore, int examTotalScore) {
        super();
        this.xAxisName = xAxisName;
        this.examScore = examScore;
        this.examTotalScore = examTotalScore;
    }

    public String getXAxisName() {
        return xAxisName;
    }

    public void setXAxisName(String xAxisName) {
        this.xAxisName = xAxisName;
    }

    public void setExamScore(int examScore) {
        this.examScore = examScore;
    }

    public int getExamScore() {
        return examScore;
    }

    public void setExamTotalScore(int examTotalScore) {
        this.examTotalScore = examTotalScore;
    }

    public int getExamTotalScore() {
        return examTotalScore;
    }

    @Override
    public String toString() {
        // Prints all three fields, for example StudentLineChartModel [xAxisName=Midterm,
        // examScore=86, examTotalScore=100].
        return "StudentLineChartModel [xAxisName=" + xAxisName + ", examScore=" + examScore
                + ", examTotalScore=" + examTotalScore + "]";
    }

}
