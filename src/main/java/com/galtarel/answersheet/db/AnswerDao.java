/*
 * Static access to the student answer table through the shared DatabaseManager's readable and
 * writable databases. Queries build AnswerDetail objects from the first eight columns of each row,
 * read as strings in table order, and close their cursor in a finally block. Other readers return
 * counts or distinct admission ids. Batch writes run in one transaction that is committed only
 * after every row succeeds. SyncTask uses the class and student deletes and the admission-id
 * update to keep answers in step with synced classes and students.
 */
package com.galtarel.answersheet.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galtarel.answersheet.bean.AnswerDetail;
import com.galtarel.answersheet.bean.Student;
import com.galtarel.answersheet.db2.DatabaseManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AnswerDao {

    public static final String TABLE_NAME = "stu_answer_table";

    private AnswerDao() {
        // private constructor
    }

    /**
     * Returns every answer row; an empty table gives an empty list.
     */
    public static List getAllAnswers() {
        Cursor c = null;
        List result = new ArrayList();
        try {
            c = readableDb().rawQuery("select * from " + TABLE_NAME, null);
            while (c.moveToNext()) {
                // Columns are read by position, so the constructor's argument order must match the
                // table's column order.
                AnswerDetail a = new AnswerDetail(c.getString(0),c.getString(1),
                        c.getString(2), c.getString(3),c.getString(4),c.getString(5),
                        c.getString(6),c.getString(7));
                result.add(a);
            }
            return result;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Returns the rows for one exam, in whatever order the database gives them.
     */
    public static List getAnswersByExam(String examId) {
        List result = new ArrayList();
        Cursor c = null;
        try {
            c = readableDb().rawQuery("select *  from " + TABLE_NAME + " where exam_id = ?", 
                    new String[] {examId});
            while (c.moveToNext()) {
    			AnswerDetail a = new AnswerDetail(c.getString(0),c.getString(1),
                        c.getString(2), c.getString(3),c.getString(4),c.getString(5),
                        c.getString(6),c.getString(7));
                result.add(a);
            }
            return result;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Returns one student's answers in one exam, sorted by question_index ascending so they follow
     * the question order.
     */
    public static List getAnswersByExamAndStudent(String examId, String stuId) {
        List result = new ArrayList();
        Cursor c = null;
        try {
            c = readableDb().rawQuery("select *  from " + TABLE_NAME
                    + " where exam_id = ? and stu_id = ? order by question_index asc",
                    new String[] { examId, stuId });
            while (c.moveToNext()) {
                AnswerDetail a = new AnswerDetail(c.getString(0),c.getString(1),
                        c.getString(2), c.getString(3),c.getString(4),c.getString(5),
                        c.getString(6),c.getString(7));
                result.add(a);
            }
            return result;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }
    
    /**
     * Returns all students' answers to one question of one exam.
     */
    public static List getAnswersByExamQuestion(String examId, String question) {
        List result = new ArrayList();
        Cursor c = null;
        try {
            c = readableDb().rawQuery("select * from " + TABLE_NAME
                    + " where exam_id = ? and question_id = ?",
                    new String[] { examId, question });
            while (c.moveToNext()) {
                AnswerDetail a = new AnswerDetail(c.getString(0),c.getString(1),
                        c.getString(2), c.getString(3),c.getString(4),c.getString(5),
                        c.getString(6),c.getString(7));
                result.add(a);
            }
            return result;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Same as getAnswersByExamQuestion, narrowed to one class.
     */
    public static List getAnswersByExamQuestionClass(
            String examId, String questionId, String classId) {
        List result = new ArrayList();
        Cursor c = null;
        try {
            c = readableDb().rawQuery("select * from " + TABLE_NAME
                    + " where exam_id = ? and question_id = ? and class_id = ?",
                    new String[] { examId, questionId, classId });
            while (c.moveToNext()) {
    			AnswerDetail a = new AnswerDetail(c.getString(0),c.getString(1),
                        c.getString(2), c.getString(3),c.getString(4),c.getString(5),
                        c.getString(6),c.getString(7));
    			result.add(a);
            }
            return result;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public static boolean deleteByClass(int classId) {
        // The int id is turned into a string argument, so 7 becomes "7" and matches rows whose
        // class_id is 7.
        return writableDb().delete(TABLE_NAME, "class_id = ?", new String[] {classId + ""}) >= 0;
    }

    public static boolean insertAll(List answerList) {
        // All inserts share one transaction. If an insert returns -1, the method returns false
        // before setTransactionSuccessful, so endTransaction in finally rolls back the rows
        // already inserted. An empty list commits nothing and returns true.
        writableDb().beginTransaction();
        try {
            for (int i = 0; i < answerList.size(); i++) {
            	AnswerDetail a = (AnswerDetail) answerList.get(i);
                ContentValues values = new ContentValues();
                values.put("exam_id", a.getStudentNo());
                values.put("question_id", a.getClassName());
                values.put("question_index", a.getExamId());
                values.put("selected", a.getQuestionId());
                values.put("stu_admission_id", a.getAnswer());
                values.put("stu_id", a.getScore());
                values.put("class_id", a.getRemark());
            	if (-1 == writableDb().insert(TABLE_NAME, null, values)) {
            		return false;
            	}
            }
            writableDb().setTransactionSuccessful();
            return true;
        } finally {
            writableDb().endTransaction();
        }
    }

    /**
     * Takes answer ids mapped to new selected values. A null map returns false without touching
     * the database; an empty map returns true.
     */
    public static boolean updateSelected(Map m) {
        if (m == null) {
            return false;
        }
        writableDb().beginTransaction();
        Iterator it = m.keySet().iterator();
        while (it.hasNext()) {
            Integer answerId = (Integer) it.next();
            String selected = (String) m.get(answerId);
            ContentValues values = new ContentValues();
            values.put("selected", selected);
            // Each id must match at least one row. Otherwise the transaction ends unmarked, which
            // rolls back the earlier updates, and false is returned.
            if (!(writableDb().update(TABLE_NAME, values, "stu_answer_id = ?", new String[] { answerId
                    + "" }) > 0)) {
                writableDb().endTransaction();
                return false;
            }
        }
        writableDb().setTransactionSuccessful();
        writableDb().endTransaction();
        return true;
    }

    /**
     * Returns the number of answer rows stored for one exam.
     */
    public static int countByExam(String examId) {
        Cursor c = null;
        try {
            c = readableDb().rawQuery(
                    "select count(*) from " + TABLE_NAME + " where exam_id = ?",
                    new String[] { examId });
            // count(*) without grouping yields one row, so this is the count, which is 0 when the
            // exam has no answers.
            if (c.moveToFirst()) {
                return c.getInt(0);
            } else {
                return 0;
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public static boolean deleteAll() {
        return writableDb().delete(TABLE_NAME, "", null) >= 0;
    }

    /**
     * Deletes every answer of each listed student, matched by stu_id, in one transaction committed
     * at the end. SyncTask calls it for students dropped from a class.
     */
    public static boolean deleteByStudents(List studentList) {
        writableDb().beginTransaction();
        Iterator it = studentList.iterator();
        while (it.hasNext()) {
        	Student s = (Student)it.next();
            if (!(writableDb().delete(TABLE_NAME, "stu_id = ?", new String[]
                    { s.getStuId() + "" }) >= 0)) {
                return false;
            }
        }
        writableDb().setTransactionSuccessful();
        writableDb().endTransaction();
        return true;
    }
    
    /**
     * Both accessors fetch the database from DatabaseManager on each call rather than holding it
     * in a field.
     */
    private static SQLiteDatabase writableDb() {
        return DatabaseManager.getInstance().getWritableDb();
    }

	/**
	 * Removes every answer of one exam.
	 */
	public static boolean deleteByExam(String examId) {
		return writableDb().delete(TABLE_NAME, "exam_id = ?",
                new String[] { examId }) >= 0;
	}
	
	/**
	 * Removes one student's answers for one exam.
	 */
	public static boolean deleteByExamStudent(String examId, String stuId) {
        return writableDb().delete(TABLE_NAME, "exam_id = ? and stu_id = ?",
                new String[] {examId, stuId}) >= 0;
    }

    /**
     * For each student, sets stu_admission_id on all of that student's answer rows. For example,
     * student 12 with a new admission id gets it on every row with stu_id 12.
     */
    public static boolean updateAdmissionIds(List studentList) {
        writableDb().beginTransaction();
        Iterator it = studentList.iterator();
        while(it.hasNext()) {
        	Student s = (Student)it.next();
            ContentValues values = new ContentValues();
            values.put("stu_admission_id", s.getStuAdmissionId());
            if (!(writableDb().update(TABLE_NAME, values, "stu_id = ?",
                    new String[] { s.getStuId() + "" }) >= 0)) {
                return false;
            }
        }
        writableDb().setTransactionSuccessful();
        writableDb().endTransaction();
        return true;
    }
    
    private static SQLiteDatabase readableDb() {
        return DatabaseManager.getInstance().getReadableDb();
    }

	/**
	 * Returns the distinct admission ids that have answers in the exam, as strings, so an id that
	 * answered many questions appears once.
	 */
	public static List getAdmissionIds(String examId) {
		Cursor c = null;
		List result = new ArrayList();
		try {
			c = readableDb().rawQuery("select distinct stu_admission_id from " + TABLE_NAME + " where exam_id = ?", new String[]{examId});
			while (c.moveToNext()){
				result.add(c.getString(0));
			}
			return result;
		} finally {
			if(c != null) {c.close();}
		}
	}

	/**
	 * True when at least one answer row links this admission id to the exam.
	 */
	public static boolean existsForAdmission(String admissionId, String examId) {
		Cursor c = null;
		try{
			c = readableDb().rawQuery("select count(*) from " + TABLE_NAME +
					" where stu_admission_id = ? and exam_id = ?",
					new String[]{admissionId, examId});
			if (c.moveToFirst()){
				return c.getInt(0) > 0;
			} else {return false;}
		} finally {
			if (c != null) {c.close();}
		}
	}

	/**
	 * Like getAdmissionIds, restricted to one class.
	 */
	public static List getAdmissionIdsByExam(String examId, String classId) {
		Cursor c = null;
		List result = new ArrayList();
		try {
			c = readableDb().rawQuery("select distinct stu_admission_id from " +
					TABLE_NAME + " where exam_id = ? and class_id = ?", new String[]{examId, classId});
			while (c.moveToNext()){
				result.add(c.getString(0));
			}
			return result;
		} finally {
			if (c != null) {c.close();}
		}
	}
}
