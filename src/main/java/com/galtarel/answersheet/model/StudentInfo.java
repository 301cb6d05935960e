/*
 * Mutable holder for one student: a numeric id, a name and an admission id. Values are set through
 * the three-argument constructor or the setters.
 */
package com.galtarel.answersheet.model;

public class StudentInfo {

	/**
	 * With the no-argument constructor these stay 0 or null until set.
	 */
	private int stuId;
	private String stuName;
	private String stuAdmissionId;

	public StudentInfo() {
	}

	public StudentInfo(int stuId, String stuName,
			String stuAdmissionId) {
		super();
		this.stuId = stuId;
		this.stuName = stuName;
		this.stuAdmissionId = stuAdmissionId;
	}

	public String getStuName() {
		return stuName;
	}

	public void setStuId(int stuId) {
		this.stuId = stuId;
	}

	public void setStuName(String stuName) {
		this.stuName = stuName;
	}

	public int getStuId() {
		return stuId;
	}

	public void setStuAdmissionId(String stuAdmissionId) {
		this.stuAdmissionId = stuAdmissionId;
	}

	public String getStuAdmissionId() {
		return stuAdmissionId;
	}

	@Override
	public String toString() {
		// The text starts with "Student" and uses underscore labels, not the class or field names.
		return "Student [stu_id=" + stuId 
				+ ", stu_name=" + stuName 
				+ ", stu_addmission_id=" + stuAdmissionId + "]";
	}
}
