/*
 * Holds one student's answer to one exam question together with its grade, remark and an extra
 * note, all kept as strings. It is filled either through the eight-argument constructor or through
 * the setters. No field is checked or converted, so a numeric score goes in and comes out as text.
 */
package com.galtarel.answersheet.bean;

/**
 * 学生作答详情 -- 包含答案+评分
 *
 */
public class AnswerDetail {

    /** 试卷ID */
    private String examId;

    /** 学生姓名 */
    private String name;

    /** 学生编号 */
    private String studentNo;

    /** 班级名 */
    private String className;

    /** 题号 */
    private String questionId;

    /** 单题作答详情 */
    private String answer;

    /** 单题评分 */
    private String score;

    /** 单题评语 */
    private String remark;

    /** 额外信息 */
    private String extra;

    /**
     * Leaves every field null until the setters fill them.
     */
    public AnswerDetail() {
    }

    /**
     * Arguments come as name, student number and class, then exam and question ids, then answer,
     * score and remark. This order differs from the field declarations, so callers must follow
     * this sequence. extra is left null and can be filled only through setExtra.
     */
    public AnswerDetail(String name, String studentNo, String className, String examId,
            String questionId, String answer, String score, String remark) {
        this.name = name;
        this.studentNo = studentNo;
        this.className = className;
        this.examId = examId;
        this.questionId = questionId;
        this.answer = answer;
        this.score = score;
        this.remark = remark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
