/*
 * Stores and looks up exams in exam_table through static methods, using the shared database from
 * DatabaseManager. Lookups convert between exam names and ids. One query joins question_table to
 * total each exam's question scores into ScoredExam objects. A missing row comes back as -1, 0,
 * null or an empty list depending on the method, so callers must check each method's case.
 */
package com.galtarel.answersheet.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galtarel.answersheet.bean.ExamInfo;
import com.galtarel.answersheet.bean.score.ScoredExam;
import com.galtarel.answersheet.db2.DatabaseManager;
import com.galtarel.answersheet.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ExamDao {

    public static final String TABLE_NAME = "exam_table";
    private static final String TAG = "ExamDBTask";

    private ExamDao() {
    }

    /**
     * Returns the new row id from insert, or -1 on error. exam_id is not supplied here.
     */
    public static long insertExam(String exam_name, String date) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("exam_name", exam_name);
        contentValues.put("date", date);
        return getWritableDb().insert(TABLE_NAME, null, contentValues);
    }

    /**
     * The left join keeps exams that have no questions. Grouping is by exam_name, so two exams
     * with the same name merge into one entry. Results are ordered by name, descending.
     */
    public static List getExamsWithScore() {
        List list = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = getReadableDb().rawQuery("select a.exam_id, exam_name, date, sum(b.score) from exam_table as a left join question_table as b on a.exam_id = b.exam_id  group by a.exam_name order by a.exam_name desc",null);
            while (cursor.moveToNext()) {
                ExamInfo examInfo = new ExamInfo();
                examInfo.setId(cursor.getString(0));
                examInfo.setName(cursor.getString(1));
                examInfo.setDate(cursor.getString(2));
                int totalScore = cursor.getInt(3);
                Logger.debug(TAG, "examid = " + examInfo.getId() + ", exam_name = " + examInfo.getName() + ", date = " + examInfo.getDate() + ", totalScore = " + totalScore);
                list.add(new ScoredExam(examInfo, totalScore));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns how many exams share the given date string. count(*) yields one row, so the final 0
     * covers only a cursor with no row.
     */
    public static int countExamsByDate(String date) {
        Cursor cursor = null;
        try {
            cursor = getReadableDb().rawQuery("select count(*) from exam_table where date = ?",new String[]{date});
            while (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Takes the first row with that name and returns -1 when none exists. With duplicate names,
     * the id returned is whichever row SQLite yields first.
     */
    public static int getExamIdByName(String exam_name) {
        Cursor cursor = null;
        try {
            cursor = getReadableDb().rawQuery("select exam_id from exam_table where exam_name = ?",new String[]{exam_name});
            while(cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * Reads columns by position (id, name, date), turns the int id into a string, and lists the
     * highest id first.
     */
    public static List getAllExams() {
        List list = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = getReadableDb().rawQuery("select * from exam_table order by exam_id desc",null);
            while (cursor.moveToNext()) {
                ExamInfo examInfo = new ExamInfo();
                examInfo.setId(cursor.getInt(0) + "");
                examInfo.setName(cursor.getString(1));
                examInfo.setDate(cursor.getString(2));
                list.add(examInfo);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns null when no exam has this id.
     */
    public static String getExamNameById(String exam_id) {
        Cursor cursor = null;
        try {
            cursor = getReadableDb().rawQuery("select exam_name from exam_table where exam_id = ?",new String[]{exam_id});
            while(cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * True only when at least one row was removed. Questions and statistics rows for the exam are
     * not touched here.
     */
    public static boolean deleteExam(String exam_id) {
        int rows = getWritableDb().delete(TABLE_NAME, "exam_id = ?",
                new String[]{exam_id});
        return rows > 0;
    }

    private static SQLiteDatabase getWritableDb() {
        return DatabaseManager.getInstance().getWritableDb();
    }

    private static SQLiteDatabase getReadableDb() {
        return DatabaseManager.getInstance().getReadableDb();
    }
}
