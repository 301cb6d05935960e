/*
 * Manages rows of the student table: lookups by stu_id, by admission number or by class, single
 * and batch inserts, and batch updates and deletes. Each method fetches the shared database from
 * DatabaseManager on every call, and row readers build a Student from columns 0 to 3 by position
 * as (int, String, String, int). Batch writes run in one transaction committed only after the loop
 * finishes, and the batch insert replaces any row that conflicts on a unique key instead of
 * failing. Lookups of a single value or student return null when nothing matches, and list queries
 * return an empty list.
 */
package com.galtarel.answersheet.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galtarel.answersheet.bean.Student;
import com.galtarel.answersheet.db2.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

public class StudentDao {

	/**
	 * Table name concatenated into every statement in this class.
	 */
	public static final String STUDENT_TABLE = "stu_table";

	/**
	 * 私有化构造方法
	 */
	private StudentDao() {

	}

	/**
	 * 根据stu_id查询stu_admission_id
	 * 
	 * @param studentId
	 *            学生的ID
	 * @return stu_admission_id或null
	 */
	public static String getAdmissionIdByStudentId(String studentId) {
		String stuAdmissionId = null;
		Cursor cursor = null;
		try {
			// stu_id is bound as text, and only the first matching row's admission id is returned.
			cursor = getReadableDb().rawQuery(
					"select stu_admission_id from " + STUDENT_TABLE
							+ " where stu_id = ?", new String[] { studentId });
			if (cursor.moveToFirst()) {
				stuAdmissionId = cursor.getString(0);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return stuAdmissionId;
	}

	/**
	 * 插入一个学生
	 * 
	 * @param student
	 *            Student
	 * @return 成功插入返回插入记录的ID，否则，返回-1
	 */
	public static long insertStudent(Student student) {
		long id;
		// The single insert is wrapped in its own transaction and committed whatever insert
		// returns.
		getWritableDb().beginTransaction();// 开始事务
		ContentValues values = new ContentValues();
		values.put("stu_admission_id", student.getStuAdmissionId());
		values.put("stu_name", student.getStuName());
		values.put("class_id", student.getClassId());
		values.put("stu_id", student.getStuId());

		// insert returns the new row id, or -1 when the row could not be written; that value is
		// what the caller receives.
		id = getWritableDb().insert(STUDENT_TABLE, null, values);
		getWritableDb().setTransactionSuccessful();// 设置事务的标志为True
		getWritableDb().endTransaction();// 结束事务
		return id;
	}

	/**
	 * 获得所有的student信息，不进行班级的区分
	 * 
	 * @return List<Student>
	 */
	public static List getAllStudents() {
		Cursor cursor = null;
		Student stu = null;
		List students = new ArrayList();

		try {
			// Reads every student of every class, each row mapped by position into the
			// four-argument constructor.
			cursor = getReadableDb().rawQuery("select * from " + STUDENT_TABLE, null);
			
			while (cursor.moveToNext()) {
				stu = new Student(cursor.getInt(0), cursor.getString(1),cursor.getString(2), cursor.getInt(3));
				students.add(stu);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return students;
	}

	/**
	 * 获得某一个班级所有学生的基本信息，按照学生的准考证号顺序排列
	 * @param classId
	 *            班级的ID
	 * @return List<Student>
	 */
	public static List getStudentsByClass(int classId) {
		List students = new ArrayList();
		Cursor cursor = null;
		Student stu = null;

		try {
			// classId is bound as text, and rows are sorted ascending by stu_admission_id as the
			// column stores it.
			cursor = getReadableDb().rawQuery(
					"select * from " + STUDENT_TABLE + " where class_id = ? order by stu_admission_id asc",
					new String[] { classId + "" });
			while (cursor.moveToNext()) {
				stu = new Student(cursor.getInt(0), cursor.getString(1),cursor.getString(2), cursor.getInt(3));
				students.add(stu);
			}

		} finally {
			if (cursor != null)
				cursor.close();
		}
		return students;
	}

	/**
	 * 根据stuAdmissionId检测studen是否存在
	 * 
	 * @param stuAdmissionId
	 * @return 存在返回true，否则，返回false
	 */
	public static boolean existsByAdmissionId(String stuAdmissionId) {
		Cursor cursor = null;
		try {
			// count(*) always yields one row, so an unknown admission id gives count 0 and false.
			cursor = getReadableDb().rawQuery(
					"select count(*) from " + STUDENT_TABLE
							+ " where stu_admission_id = ?",
					new String[] { stuAdmissionId });
			int count = 0;
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
			return count > 0; // 如果学生信息不存在则返回false
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 插入一组student，采用了事务处理
	 * 
	 * @param students
	 *            List<Student>
	 * @return 插入成功返回true,失败返回false
	 */
	public static boolean insertStudents(List students) {
		boolean success = false;
		Student stu;
		getWritableDb().beginTransaction();
		for (int i = 0; i < students.size(); i++) {
			stu = (Student) students.get(i);
			ContentValues values = new ContentValues();
			values.put("stu_admission_id", stu.getStuAdmissionId());
			values.put("stu_name", stu.getStuName());
			values.put("stu_id", stu.getStuId());
			values.put("class_id", stu.getClassId());

			// CONFLICT_REPLACE deletes any existing row that collides on a unique or primary key
			// and writes this one in its place, so re-importing a student overwrites it instead of
			// failing.
			if (-1 == getWritableDb().insertWithOnConflict(STUDENT_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)) {// 如果插入失败
				// Ending without setTransactionSuccessful rolls back the students already written
				// in this batch.
				getWritableDb().endTransaction();
				return success;
			}
		}
		getWritableDb().setTransactionSuccessful();// 设置事务的标志为True
		getWritableDb().endTransaction();// 结束事务
		success = true;
		return success;
	}

	/**
	 * 根据studentId检测student是否存在，存在返回，否则为null
	 * 
	 * @param studentId
	 *            学生的ID
	 */
	public static Student getStudentById(String studentId) {
		Student stu = null;
		Cursor cursor = null;
		try {
			cursor = getReadableDb().rawQuery(
					"select * from " + STUDENT_TABLE + " where stu_id = ?",
					new String[] { studentId });
			// Returns the first row with this stu_id; the finally block still closes the cursor
			// after the early return.
			if (cursor.moveToFirst()) {
				stu = new Student(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3));
				return stu;
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return stu;
	}

	/**
	 * 根据classId删除该班级的所有学生信息
	 * 
	 * @param classId
	 *            班级的ID
	 */
	public static boolean deleteByClassId(int classId) {
		// Removes every student of the class; true even when the class had none, since delete
		// returns a row count.
		return getWritableDb().delete(STUDENT_TABLE, "class_id = ?",
				new String[] { classId + "" }) >= 0;
	}

	/**
	 * 删除一组学生信息，采用了事务处理
	 * 
	 * @param students
	 *            List<Student>
	 * @return 删除<code>students</code>中的所有记录成功，返回true， 否则，返回false
	 */
	public static boolean deleteStudents(List students) {// 1.根据学生id删除多个学生
		boolean success = false;
		Student stu;
		// Every delete in the list shares one transaction, so the listed students disappear
		// together when it commits.
		getWritableDb().beginTransaction();
		for (int i = 0; i < students.size(); i++) {// 2.删除单个学生
			stu = (Student) students.get(i);
			// Matched by stu_id as text; true even when no row had that id.
			success = getWritableDb().delete(STUDENT_TABLE, "stu_id = ?",
					new String[] { stu.getStuId() + "" }) >= 0;
			if (!success) {
				return success;
			}
		}
		getWritableDb().setTransactionSuccessful();// 设置事务的标志为True
		getWritableDb().endTransaction();// 结束事务
		success = true;
		return success;
	}

	/**
	 * 返回数据库的可写实例
	 */
	private static SQLiteDatabase getWritableDb() {
		return DatabaseManager.getInstance().getWritableDb();
	}

	/**
	 * 返回数据库的可读实例
	 */
	private static SQLiteDatabase getReadableDb() {
		return DatabaseManager.getInstance().getReadableDb();
	}

	/**
	 * Looks a student up by admission number and returns the first matching row, or null when none
	 * exists.
	 */
	public static Student getStudentByAdmissionId(String stuAdmissionId) {
		Student stu = null;
		Cursor cursor = null;
		try {
			cursor = getReadableDb().rawQuery(
					"select * from " + STUDENT_TABLE
							+ " where stu_admission_id = ?",
					new String[] { stuAdmissionId });
			if (cursor.moveToFirst()) {
				stu = new Student(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3));
				return stu;
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return stu;
	}

	/**
	 * 更新Student
	 * 
	 * @param students
	 *            List<Student>
	 * @return 成功更新<code>students</code>中的所有记录，返回true，否则，返回false
	 */
	public static boolean updateStudents(List students) {
		boolean success = false;
		Student stu;
		getWritableDb().beginTransaction();
		for (int i = 0; i < students.size(); i++) {
			stu = (Student) students.get(i);
			ContentValues values = new ContentValues();
			// Only the admission id and name are rewritten; class_id and stu_id keep their stored
			// values.
			values.put("stu_admission_id", stu.getStuAdmissionId());
			values.put("stu_name", stu.getStuName());
			// Rows are located by stu_id, and the result is true even when no row matched, since
			// update returns a count.
			success = getWritableDb().update(STUDENT_TABLE, values,
					"stu_id = ?", new String[] { stu.getStuId() + "" }) >= 0;
			if (!success)
				return success;
		}
		getWritableDb().setTransactionSuccessful();// 设置事务的标志为True
		getWritableDb().endTransaction();// 结束事务
		success = true;
		return success;
	}
}
