/*
 * Holds one exam's id, name and date as strings, as ExamDao reads them from exam_table.
 */
package com.galtarel.answersheet.bean;

public class ExamInfo {

    /**
     * Kept as a string; ExamDao fills it either from a string column read or from an int turned
     * into text.
     */
    private String id;

    private String name;

    private String date;

    public ExamInfo() {
    }

    public ExamInfo(String id, String name, String date) {
        this.id = id;
        this.name = name;
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
