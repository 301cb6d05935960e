/*
 * Stores and reads per-student exam results in the score table, one ScoreBreakdown per row.
 * Readers use select * and copy columns 0 to 6 by position into seven setters, while writers put
 * the same getters into named columns, so a row written by insertScore reads back into the same
 * fields when the columns run stu_score_id, exam_id, stu_id, class_id, stu_score,
 * wrong_question_count, right_question_count. Updates and single deletes locate a row by
 * stu_score_id, taken from getCorrectCount(), the field the readers fill from column 0. Batch
 * updates and deletes run in one transaction committed after the last row, and class averages are
 * computed in SQL and returned as ints.
 */
package com.galtarel.answersheet.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galtarel.answersheet.bean.ScoreBreakdown;
import com.galtarel.answersheet.bean.Student;
import com.galtarel.answersheet.db2.DatabaseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保存着学生每次考试的成绩信息
 */
public class StuScoreDao {

	/**
	 * Table name concatenated into every query and write in this class.
	 */
	public static final String STU_SCORE_TABLE = "stu_score_table";

	/**
	 * 私有化构造方法
	 */
	private StuScoreDao() {

	};

	/**
	 * 添加一条学生的成绩记录
	 * 
	 * @param breakdown
	 *            ScoreBreakdown
	 * @return 成功插入返回true,否则，返回false
	 */
	public static boolean insertScore(ScoreBreakdown breakdown) {
		ContentValues values = new ContentValues();

		// The getters map onto columns as follows: getWrongCount to exam_id, getPartialCount to
		// stu_id, getTotalQuestions to class_id, getMissCount to stu_score, getTotalScore to
		// wrong_question_count, and getRank to right_question_count.
		values.put("exam_id", breakdown.getWrongCount());
		values.put("stu_id", breakdown.getPartialCount());
		values.put("class_id", breakdown.getTotalQuestions());
		values.put("stu_score", breakdown.getMissCount());
		values.put("wrong_question_count", breakdown.getTotalScore());
		values.put("right_question_count", breakdown.getRank());

		// insert returns the new row id, or -1 when the insert fails.
		return -1 != getWritableDb().insert(STU_SCORE_TABLE, null, values);// 如果插入失败
	}

	/**
	 * 更新ScoreBreakdown
	 * 
	 * @param scores
	 *            List<ScoreBreakdown>
	 * @return 成功更新<code>scores</code>中的所有记录，返回true，否则，返回false
	 */
	public static boolean updateScores(List scores) {
		boolean success = false;
		ScoreBreakdown score;
		// Every update in the list shares one transaction, which is committed only after the loop
		// finishes.
		getWritableDb().beginTransaction();
		for (int i = 0; i < scores.size(); i++) {
			score = (ScoreBreakdown) scores.get(i);
			ContentValues values = new ContentValues();
			
			// Only the score and the two question counts change; the exam, student and class ids
			// of the row are left as stored.
			values.put("stu_score", score.getMissCount());
			values.put("wrong_question_count", score.getTotalScore());
			values.put("right_question_count", score.getRank());
			// The row key is getCorrectCount() as text, and the test passes even when no row has
			// that id, because update returns the number of rows changed.
			success = getWritableDb().update(STU_SCORE_TABLE, values,
					"stu_score_id = ?",
					new String[] { score.getCorrectCount() + "" }) >= 0;
			if (!success)
				return success;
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
	 * 根据给定的 一次考试的ID 和 一个班级ID 获取所有的学生的成绩信息
	 * 
	 * @param examId
	 * @param classId
	 * @return 该班级针对该次考试所关联的所有的学生成绩信息
	 */
	public static List getScoresByExamAndClass(String examId, String classId) {
		Cursor cursor = null;
		List scores = new ArrayList();

		try {
			// Rows come back with the highest stu_score_id first.
			cursor = getReadableDb().rawQuery(
					"select * from " + STU_SCORE_TABLE
							+ " where exam_id = ? and class_id = ? order by stu_score_id desc",
					new String[] { examId, classId });

			ScoreBreakdown score;
			while (cursor.moveToNext()) {
				score = new ScoreBreakdown();
				// Columns 0 to 6 go, in order, to correct count, wrong count, partial count, total
				// questions, miss count, total score and rank.
				score.setCorrectCount(cursor.getInt(0));
				score.setWrongCount(cursor.getInt(1));
				score.setPartialCount(cursor.getInt(2));
				score.setTotalQuestions(cursor.getInt(3));
				score.setMissCount(cursor.getInt(4));
				score.setTotalScore(cursor.getInt(5));
				score.setRank(cursor.getInt(6));
				scores.add(score);
			}

		} finally {
			if (cursor != null)
				cursor.close();
		}

		return scores;
	}

	/**
	 * 根据给定一个学生的Id 和 一次考试的examId 获取 该学生针对于examId的考试的得分情况
	 * 
	 * @param stuId
	 * @param examId
	 * @return 一个学生成绩信息或null
	 */
	public static ScoreBreakdown getStuScore(int stuId, int examId) {
		ScoreBreakdown score = null;

		Cursor cursor = null;
		try {
			// The int ids are turned into text for binding; for example examId 5 becomes "5". Only
			// the first matching row is read.
			cursor = getReadableDb().rawQuery(
					"select * from " + STU_SCORE_TABLE
							+ " where exam_id = ? and stu_id = ?",
					new String[] { examId + "", stuId + "" });

			if (cursor.moveToFirst()) {
				score = new ScoreBreakdown();
				score.setCorrectCount(cursor.getInt(0));
				score.setWrongCount(cursor.getInt(1));
				score.setPartialCount(cursor.getInt(2));
				score.setTotalQuestions(cursor.getInt(3));
				score.setMissCount(cursor.getInt(4));
				score.setTotalScore(cursor.getInt(5));
				score.setRank(cursor.getInt(6));
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return score;
	}

	/**
	 * 获取所有的学生成绩信息
	 * 
	 * @return List<ScoreBreakdown>
	 */
	public static List getAllScores() {
		Cursor cursor = null;
		List scores = new ArrayList();

		try {
			// No filter, so every score row of every exam and class is loaded into memory.
			cursor = getReadableDb().rawQuery(
					"select * from " + STU_SCORE_TABLE, null);

			ScoreBreakdown score;
			while (cursor.moveToNext()) {
				score = new ScoreBreakdown();
				score.setCorrectCount(cursor.getInt(0));
				score.setWrongCount(cursor.getInt(1));
				score.setPartialCount(cursor.getInt(2));
				score.setTotalQuestions(cursor.getInt(3));
				score.setMissCount(cursor.getInt(4));
				score.setTotalScore(cursor.getInt(5));
				score.setRank(cursor.getInt(6));
				scores.add(score);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return scores;
	}

	/**
	 * 根据给定的一次考试的ID 获取 每一个班级的成绩的平均值
	 * 
	 * @param examId
	 * @return 班级ID到该班级成绩平均值的映射
	 */
	@SuppressLint("UseSparseArrays")
	public static Map getClassAverages(String examId) {
		Cursor cursor = null;
		Map map = new HashMap();

		try {
			// group by returns one row per class_id that has scores for this exam, so classes with
			// no scores get no entry in the map.
			cursor = getReadableDb()
					.rawQuery(
							"select class_id, avg(stu_score) from "
									+ STU_SCORE_TABLE
									+ " where exam_id = ? group by class_id",
							new String[] { examId });

			while (cursor.moveToNext()) {
				// The key is the class id and the value the average read with getInt, so an
				// average of 82.5 is stored as 82; both are boxed Integers, hence the suppressed
				// SparseArray lint warning.
				map.put(cursor.getInt(0), cursor.getInt(1));
			}

		} finally {
			if (cursor != null)
				cursor.close();
		}

		return map;
	}

	/**
	 * 根据给定的一次考试的ID和班级ID 获取 该班级学生成绩的平均值
	 * 
	 * @param examId
	 * @param classId
	 * @return 成绩的平均值或-1
	 */
	public static int getAverageScore(String examId, String classId) {
		Cursor cursor = null;

		try {
			cursor = getReadableDb().rawQuery(
					"select avg(stu_score) from " + STU_SCORE_TABLE
							+ " where exam_id = ? and class_id = ?",
					new String[] { examId, classId });

			if (cursor.moveToFirst()) {
				// The average is read as an int, dropping any fractional part, and the cursor is
				// still closed by the finally block after this return.
				return cursor.getInt(0);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return -1;
	}

	/**
	 * 返回某次考试全部的成绩记录
	 * 
	 * @param examId
	 * @return List<ScoreBreakdown>
	 */
	public static List getScoresByExam(int examId) {
		Cursor cursor = null;
		List scores = new ArrayList();

		try {
			// All rows for the exam, across every class, in the order the database returns them.
			cursor = getReadableDb().rawQuery(
					"select * from " + STU_SCORE_TABLE + " where exam_id = ?",
					new String[] { examId + "" });

			ScoreBreakdown score;
			while (cursor.moveToNext()) {
				score = new ScoreBreakdown();
				score.setCorrectCount(cursor.getInt(0));
				score.setWrongCount(cursor.getInt(1));
				score.setPartialCount(cursor.getInt(2));
				score.setTotalQuestions(cursor.getInt(3));
				score.setMissCount(cursor.getInt(4));
				score.setTotalScore(cursor.getInt(5));
				score.setRank(cursor.getInt(6));
				scores.add(score);
			}

		} finally {
			if (cursor != null)
				cursor.close();
		}

		return scores;
	}

	/**
	 * 根据给定的学生 ID 获取改学生的所有的成绩信息
	 * 
	 * @param stuId
	 * @return 该学生所有的成绩信息
	 */
	public static List getScoresByStudent(int stuId) {
		Cursor cursor = null;
		List scores = new ArrayList();

		try {
			// Every exam result for one student, with the int id bound as text.
			cursor = getReadableDb().rawQuery(
					"select * from " + STU_SCORE_TABLE + " where stu_id = ?",
					new String[] { stuId + "" });

			ScoreBreakdown score;
			while (cursor.moveToNext()) {
				score = new ScoreBreakdown();
				score.setCorrectCount(cursor.getInt(0));
				score.setWrongCount(cursor.getInt(1));
				score.setPartialCount(cursor.getInt(2));
				score.setTotalQuestions(cursor.getInt(3));
				score.setMissCount(cursor.getInt(4));
				score.setTotalScore(cursor.getInt(5));
				score.setRank(cursor.getInt(6));
				scores.add(score);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return scores;
	}

	/**
	 * 根据<code>classId</code>删除某个班级所关联的所有的成绩信息
	 * 
	 * @return success
	 */
	public static boolean deleteScoresByClassId(int classId) {
		// Removes every score of the class; true even when none existed, since delete returns the
		// count of rows removed.
		return getWritableDb().delete(STU_SCORE_TABLE, "class_id = ?",
				new String[] { classId + "" }) >= 0;
	}

	/**
	 * 根据<code>examId</code>删除一次考试所关联的所有的学生成绩信息
	 * 
	 * @return success
	 */
	public static boolean deleteScoresByExam(String examId) {
		return getWritableDb().delete(STU_SCORE_TABLE, "exam_id = ?",
				new String[] { examId }) >= 0;
	}

	/**
	 * 根据<code>students</code>删除这些学生所关联的所有的成绩信息
	 * 
	 * @return success
	 */
	public static boolean deleteScoresByStudents(List students) {
		// One transaction covers all the deletes, so the scores of every listed student are
		// removed together when it commits.
		boolean success = false;
		Student stu;
		getWritableDb().beginTransaction();
		for (int i = 0; i < students.size(); i++) {
			stu = (Student) students.get(i);
			// 根据学生Id删除将要删除的学生所关联的所有的成绩信息
			success = getWritableDb().delete(STU_SCORE_TABLE, "stu_id = ?",
					new String[] { stu.getStuId() + "" }) >= 0;
			if (!success)
				return success;
		}
		getWritableDb().setTransactionSuccessful();// 设置事务的标志为True
		getWritableDb().endTransaction();// 结束事务
		success = true;
		return success;
	}

	/**
	 * 根据给定的 score_id 删除一个成绩记录
	 * 
	 * @param scoreId
	 * @return success
	 */
	public static boolean deleteScoreById(int scoreId) {
		// Removes at most the row whose stu_score_id matches, and returns true even when nothing
		// matched.
		return getWritableDb().delete(STU_SCORE_TABLE, "stu_score_id = ?",
				new String[] { scoreId + "" }) >= 0;
	}

	/**
	 * 更新一条成绩记录
	 * 
	 * @param breakdown
	 *            ScoreBreakdown
	 * @return 更新成功返回true，否则，返回false
	 */
	public static boolean updateScore(ScoreBreakdown breakdown) {
		// Writes the same three columns as updateScores, keyed by getCorrectCount(), but for one
		// record and without a transaction.
		ContentValues values = new ContentValues();

		values.put("stu_score", breakdown.getMissCount());
		values.put("wrong_question_count", breakdown.getTotalScore());
		values.put("right_question_count", breakdown.getRank());

		return getWritableDb().update(STU_SCORE_TABLE, values,
				"stu_score_id = ?",
				new String[] { breakdown.getCorrectCount() + "" }) >= 0;
	}

}
