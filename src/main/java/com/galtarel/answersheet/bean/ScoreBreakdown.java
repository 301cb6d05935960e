/*
 * Sums up one student's result on an exam: counts of correct, wrong, partly correct and missed
 * questions, the question total, the score total and a rank. It is Serializable and holds plain
 * values. Nothing checks that the four counts add up to totalQuestions, so whoever fills it must
 * keep them consistent.
 */
package com.galtarel.answersheet.bean;

import java.io.Serializable;

public class ScoreBreakdown implements Serializable {

    /**
     * Kept fixed so that stored or passed instances still deserialize after compatible edits to
     * the class.
     */
    private static final long serialVersionUID = 879689425898200022L;

    //正确题数
    private int correctCount;
    //错误题数
    private int wrongCount;
    //半对题数
    private int partialCount;
    //漏选题数
    private int missCount;
    //总题数
    private int totalQuestions;
    //总分
    private int totalScore;
    //排名
    private int rank;

    public ScoreBreakdown() {
    }

    /**
     * Arguments follow the field order. The no-argument constructor instead leaves every count,
     * both totals and the rank at 0.
     */
    public ScoreBreakdown(int correctCount, int wrongCount, int partialCount, int missCount,
            int totalQuestions, int totalScore, int rank) {
        this.correctCount = correctCount;
        this.wrongCount = wrongCount;
        this.partialCount = partialCount;
        this.missCount = missCount;
        this.totalQuestions = totalQuestions;
        this.totalScore = totalScore;
        this.rank = rank;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    public int getPartialCount() {
        return partialCount;
    }

    public void setPartialCount(int partialCount) {
        this.partialCount = partialCount;
    }

    public int getMissCount() {
        return missCount;
    }

    public void setMissCount(int missCount) {
        this.missCount = missCount;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

}
