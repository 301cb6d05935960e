/*
 * Holds one student record with getters and setters, and flattens it into a Parcel. The parcel
 * carries only id, name, className and valid, in that order; admissionId and classId do not go
 * through it.
 */
package com.galtarel.answersheet.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能：学生（stu_table 的一行：stu_id、stu_admission_id、stu_name、class_id）
 */
public class Student implements Parcelable {

	/**
	 * Required by Parcelable; the creator rebuilds a Student from a parcel.
	 */
	public static final Parcelable.Creator<Student> CREATOR = new StudentParcelCreator();

	int id;
	String admissionId;
	String name;
	int classId;
	String className;
	int valid;

	public Student() {
	}

	public Student(int stuId, String stuAdmissionId, String stuName, int classId) {
		this.id = stuId;
		this.admissionId = stuAdmissionId;
		this.name = stuName;
		this.classId = classId;
	}

	public int getStuId() {
		return id;
	}

	public void setStuId(int stuId) {
		this.id = stuId;
	}

	public String getStuAdmissionId() {
		return admissionId;
	}

	public void setStuAdmissionId(String stuAdmissionId) {
		this.admissionId = stuAdmissionId;
	}

	public String getStuName() {
		return name;
	}

	public void setStuName(String stuName) {
		this.name = stuName;
	}

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no special objects such as file descriptors.
		return 0;
	}

	/** 与 StudentParcelCreator 的读取顺序一致 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(className);
		dest.writeInt(valid);
	}
}
