/*
 * Mirrors one row of the exam statistics table: its own key, the exam it belongs to, a time value
 * and a scan count, all as ints.
 */
package com.galtarel.answersheet.bean;

public class ExamStatistics {

    /**
     * 主键-考试统计表
     */
    private int statisticsId;
    /**
     * 主键-考试表
     */
    private int examId;
    /**
     * 考试时间
     */
    private int examTime;
    /**
     * 扫描数
     */
    private int scanCount;

    public ExamStatistics() {
    }

    /**
     * Argument order matches the column order ExamStatisticsDao reads (statistics id, exam id,
     * time, scan count). insertStatistics does not write statisticsId.
     */
    public ExamStatistics(int statisticsId, int examId, int examTime, int scanCount) {
        this.statisticsId = statisticsId;
        this.examId = examId;
        this.examTime = examTime;
        this.scanCount = scanCount;
    }

    public int getStatisticsId() {
        return statisticsId;
    }

    public void setStatisticsId(int statisticsId) {
        this.statisticsId = statisticsId;
    }

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public int getExamTime() {
        return examTime;
    }

    public void setExamTime(int examTime) {
        this.examTime = examTime;
    }

    public int getScanCount() {
        return scanCount;
    }

    public void setScanCount(int scanCount) {
        this.scanCount = scanCount;
    }

}
