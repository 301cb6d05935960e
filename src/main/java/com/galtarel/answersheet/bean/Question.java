/*
 * Represents one question of an exam: its key, its displayed index, the exam it belongs to, the
 * expected answer and its score, all as strings. It is Serializable so it can be passed as a whole
 * object. toString prints the fields under column-style names for logging.
 */
package com.galtarel.answersheet.bean;

import java.io.Serializable;

public class Question implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -7969825762072104200L;
    /**
     * 主键
     */
    private String questionId;
    /**
     * 题号
     */
    private String questionIndex;
    /**
     * 考试ID-主键
     */
    private String examId;
    /**
     * 答案
     */
    private String answer;
    /**
     * 分数
     */
    private String score;

    public Question() {
    }

    /**
     * questionId and questionIndex are separate values: the first is the key, the second the
     * number shown for the question.
     */
    public Question(String questionId, String questionIndex, String examId,
            String answer, String score) {
        super();
        this.questionId = questionId;
        this.questionIndex = questionIndex;
        this.examId = examId;
        this.answer = answer;
        this.score = score;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(String questionIndex) {
        this.questionIndex = questionIndex;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    @Override
    public String toString() {
        return "Question [question_id=" + questionId + ", question_index=" + questionIndex
                + ", exam_id=" + examId + ", answer=" + answer + ", score=" + score + "]";
    }
}
