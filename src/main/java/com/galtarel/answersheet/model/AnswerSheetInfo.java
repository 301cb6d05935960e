/*
 * Plain mutable holder for one answer sheet: its title, subject, exam time, location and submitted
 * flag. It has no logic; values come in through the five-argument constructor or the setters.
 */
package com.galtarel.answersheet.model;

public class AnswerSheetInfo {
	private String title;
	private String subject;
	private String examTime;
	private String location;
	private boolean submitted;

	public AnswerSheetInfo() {
	}

	/**
	 * Arguments map to fields by position, not by parameter name: the second becomes subject, the
	 * third examTime, the fourth location and the fifth submitted.
	 */
	public AnswerSheetInfo(String paper_name, String creation_time,
			String submit_time, String class_name, boolean status) {
		super();
		this.title = paper_name;
		this.subject = creation_time;
		this.examTime = submit_time;
		this.location = class_name;
		this.submitted = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String paper_name) {
		this.title = paper_name;

	}

	public void setSubmitted(boolean status) {
		this.submitted = status;

	}

	public void setSubject(String creation_time) {
		this.subject = creation_time;

	}

	public boolean isSubmitted() {
		return submitted;

	}

	public String getSubject() {
		return subject;
	}

	public void setExamTime(String submit_time) {
		this.examTime = submit_time;

	}

	public String getExamTime() {
		return examTime;
	}

	public void setLocation(String class_name) {
		this.location = class_name;

	}

	public String getLocation() {
		return location;
	}

}
