/*
 * Carries one class row (numeric id, name and student count), matching the columns ClassDao reads
 * and writes.
 */
package com.galtarel.answersheet.bean;

public class ClassInfo {

    private int id;
    private String name;
    private int studentCount;

    public ClassInfo() {
    }

    /**
     * The student count is stored as given and is not checked against any other data.
     */
    public ClassInfo(int id, String name, int studentCount) {
        this.id = id;
        this.name = name;
        this.studentCount = studentCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public int getStudentCount() {
        return studentCount;
    }
}
