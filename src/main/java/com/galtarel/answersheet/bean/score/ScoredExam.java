/*
 * Joins an exam with its total score; ExamDao builds these from the sum of the exam's question
 * scores.
 */
package com.galtarel.answersheet.bean.score;

import com.galtarel.answersheet.bean.ExamInfo;

/**
 * 考试及其总分
 */
public class ScoredExam {

    private ExamInfo exam;
    private int score;

    public ScoredExam() {
    }

    /**
     * The exam object is stored as passed, so later changes to it show through.
     */
    public ScoredExam(ExamInfo exam, int score) {
        super();
        this.exam = exam;
        this.score = score;
    }


    public ExamInfo getExam() {
        return exam;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setExam(ExamInfo exam) {
        this.exam = exam;
    }

    public int getScore() {
        return score;
    }

}
