/*
 * Mutable holder for one class record: a numeric id, a name and a student count. With the
 * no-argument constructor these start at 0, null and 0 until a setter runs.
 */
package com.galtarel.answersheet.model;

public class ClassEntity {
	private int classId = 0;
	private String className = null;
	private int stuCount = 0;

	public ClassEntity() {
	}

	public ClassEntity(int classId, String className, int stuCount) {
		super();
		this.classId = classId;
		this.className = className;
		this.stuCount = stuCount;
	}

	public int getStuCount() {
		return stuCount;
	}

	public void setStuCount(int stuCount) {
		this.stuCount = stuCount;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getClassName() {
		return className;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public int getClassId() {
		return classId;
	}

	@Override
	public String toString() {
		// The labels use underscore names (class_id, class_name, class_stu_count), not the Java
		// field names.
		return "ClassEntity [class_id=" + classId + ", class_name=" + className + ", class_stu_count=" + stuCount
				+ "]";
	}

}
