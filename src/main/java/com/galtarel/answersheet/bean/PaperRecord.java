/*
 * Describes one group of exam questions by name, question count, answer, score and remark, plus a
 * separate numeric id.
 */
package com.galtarel.answersheet.bean;

public class PaperRecord {

    /** 试题名 */
    private String name;
    /** 题数*/
    private int count;
    /** 答案 */
    private String answer;
    /** 分数*/
    private int score;
    /** 备注*/
    private String remark;

    /**
     * Not set by the five-argument constructor; it stays 0 until setId is called.
     */
    private int id;

    public PaperRecord() {

    }

    /**
     * Score is an int here, unlike the string scores in Question and AnswerDetail. Callers moving
     * values between these classes must convert them.
     */
    public PaperRecord(String name, int count, String answer, int score, String remark) {
        this.name = name;
        this.count = count;
        this.answer = answer;
        this.score = score;
        this.remark = remark;
    }

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getAnswer() {
        return answer;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getScore() {
        return score;
    }

    public int getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

}
