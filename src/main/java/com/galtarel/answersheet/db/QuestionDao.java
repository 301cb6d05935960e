/*
 * Reads and writes rows of the question table through static methods, each of which fetches the
 * shared database from DatabaseManager on every call instead of holding it. Lookups bind exam or
 * question ids as query arguments, read results by column position, and close the cursor in a
 * finally block so an exception does not leave it open. The batch insert and batch update run
 * every row inside one transaction on the writable database and commit only after the loop
 * finishes. Absence is signalled by -1 for ids and totals, null for a single question and an empty
 * list for a list query.
 */
package com.galtarel.answersheet.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galtarel.answersheet.bean.Question;
import com.galtarel.answersheet.db2.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

public class QuestionDao {

	/**
	 * Table name concatenated into every SQL statement and delete call in this class.
	 */
	public static final String QUESTION_TABLE = "question_table";

	/**
	 * 私有化构造方法
	 */
	private QuestionDao() {

	}

	/**
	 * 根据examId和questionIndex查询questionId
	 * 
	 * @param examId
	 * @param questionIndex
	 * @return question_id或-1
	 */
	public static int getQuestionId(String examId, String questionIndex) {
		// Stays -1 when no row has this exam_id and question_index pair.
		int questionId = -1;
		Cursor cursor = null;
		try {
			cursor = getReadableDb().rawQuery("select question_id from "
					+ QUESTION_TABLE
					+ " where exam_id = ? and question_index = ?",
					new String[] { examId, questionIndex });

			// Only the first matching row is read, so if pairs repeat, one of their ids comes
			// back.
			if (cursor.moveToFirst()) {
				questionId = cursor.getInt(0);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return questionId;
	}

	/**
	 * 根据 examId 查询关联的所有的question，按照questionIndex升序排序
	 * 
	 * @param examId
	 * @return List<Question>
	 */
	public static List getQuestionsByExam(String examId) {
		List questions = new ArrayList();
		Cursor cursor = null;
		try {
			// The where value is bound through the selection args, and rows come back sorted by
			// question_index.
			cursor = getReadableDb()
					.rawQuery(
							"select question_id, exam_id, question_index, answer, score from "
									+ QUESTION_TABLE
									+ " where exam_id = ? order by question_index",
							new String[] { examId });
			Question question;
			while (cursor.moveToNext()) {
				// Columns are passed in the order 0, 2, 1, 3, 4, so the constructor receives
				// question_index second and exam_id third.
				question = new Question(cursor.getString(0),
						cursor.getString(2), cursor.getString(1),
						cursor.getString(3), cursor.getString(4));
				questions.add(question);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return questions;
	}

	/**
	 * 更新Question
	 * 
	 * @param questions
	 *            List<Question>
	 * @return 成功更新<code>questions</code>中的所有记录，返回true，否则，返回false
	 */
	public static boolean updateQuestions(List questions) {
		boolean success = false;
		Question question;
		// All updates share one transaction, so they become visible together when it ends after
		// setTransactionSuccessful.
		getWritableDb().beginTransaction();
		for (int i = 0; i < questions.size(); i++) {
			question = (Question) questions.get(i);
			ContentValues values = new ContentValues();
			values.put("answer", question.getAnswer());
			values.put("score", question.getScore());
			// update returns the number of rows changed, so the test passes even when no row has
			// that question_id; only answer and score are rewritten.
			success = getWritableDb().update(QUESTION_TABLE, values,
					"question_id = ?", new String[] { question.getQuestionId() }) >= 0;
			if (!success)
				return success;
		}
		getWritableDb().setTransactionSuccessful();// 设置事务的标志为True
		getWritableDb().endTransaction();// 结束事务
		success = true;
		return success;
	}

	/**
	 * 求某次考试的总分，各题得分的总和
	 * 
	 * @param examId
	 * @return 总分或-1
	 */
	public static int getTotalScore(String examId) {
		// Stays -1 only if the query yields no row; a sum without group by yields exactly one row.
		int totalScore = -1;
		Cursor cursor = null;
		try {
			cursor = getReadableDb().rawQuery(
					"select sum(score) from " + QUESTION_TABLE
							+ " where exam_id = ?", new String[] { examId });
			if (cursor.moveToFirst()) {
				totalScore = cursor.getInt(0);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return totalScore;
	}

	/**
	 * 插入一组Question
	 * 
	 * @param questions
	 *            List<Question>
	 * @return 全部插入成功返回true，否则，返回false
	 */
	public static boolean insertQuestions(List questions) {
		boolean success = false;
		getWritableDb().beginTransaction();// 开始事务
		for (int i = 0; i < questions.size(); i++) {
			Question question = (Question) questions.get(i);
			ContentValues values = new ContentValues();
			values.put("exam_id", question.getExamId());
			values.put("question_index", question.getQuestionIndex());
			values.put("answer", question.getAnswer());
			values.put("score", question.getScore());
			// insert returns -1 on failure; ending the transaction without marking it successful
			// rolls back the rows already inserted in this batch, so none of them remain.
			if (-1 == getWritableDb().insert(QUESTION_TABLE, null, values)) {// 如果插入失败
				getWritableDb().endTransaction();
				return success;
			}
		}
		// Marking the transaction successful before ending it is what commits every inserted row
		// at once.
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
	 * 根据给定的quetionId查询question
	 * 
	 * @param questionId
	 * @return Question，或null
	 */
	public static Question getQuestionById(String questionId) {
		Cursor cursor = null;
		Question question = null;
		try {
			Question que = null;
			cursor = getReadableDb().rawQuery(
					"select * from " + QUESTION_TABLE + " where question_id = ?",
					new String[] { questionId });
			// select * is read by position, so columns 0 to 4 must run question_id, exam_id,
			// question_index, answer, score for the setters to get the right values.
			if (cursor.moveToFirst()) {
				que = new Question();
				que.setQuestionId(cursor.getString(0));
				que.setExamId(cursor.getString(1));
				que.setQuestionIndex(cursor.getString(2));
				que.setAnswer(cursor.getString(3));
				que.setScore(cursor.getString(4));
				question = que;
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return question;
	}

	/**
	 * 根据给定的examId查询该examId对应的所有的question的个数
	 * 
	 * @param examId
	 * @return question的个数
	 */
	public static int getQuestionCount(String examId) {
		int count = 0;
		Cursor cursor = null;
		try {
			cursor = getReadableDb().rawQuery(
					"select count(*) from " + QUESTION_TABLE
							+ " where exam_id = ?", new String[] { examId });
			// count(*) always yields one row, so an exam with no questions gives 0.
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return count;
	}

	/**
	 * 根据<code>examId</code>删除一次考试所关联的所有的question信息
	 */
	public static boolean deleteByExam(String examId) {
		// delete returns the number of rows removed, so this is true even when the exam had no
		// questions.
		return getWritableDb().delete(QUESTION_TABLE, "exam_id = ?",
				new String[] { examId }) >= 0;
	}
    public boolean deleteByExamId(int examId)
    {
      // Same delete as deleteByExam, with the int id turned into text; for example 7 becomes "7".
      return getWritableDb().delete(QUESTION_TABLE, "exam_id = ?", new String[] { String.valueOf(examId) }) >= 0;
    }

    public boolean deleteByExamAndStudent(int examId, int stuId)
    {
      // A row is removed only when both exam_id and stu_id match the given ids.
      return getWritableDb().delete(QUESTION_TABLE, "exam_id = ? and stu_id = ?", new String[] { String.valueOf(examId), String.valueOf(stuId) }) >= 0;
    }
}
