/*
 * Records and sums per-exam statistics rows, each holding a time value and a scan count, in
 * exam_statistics_table. Rows are added with insertStatistics. Readers take the newest row for an
 * exam, check whether any row exists, or sum columns across all rows or across one exam. All
 * methods are static and use the shared database from DatabaseManager.
 */
package com.galtarel.answersheet.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galtarel.answersheet.bean.ExamStatistics;
import com.galtarel.answersheet.db2.DatabaseManager;

public class ExamStatisticsDao {

    public static final String TABLE_NAME = "exam_statistics_table";

    private ExamStatisticsDao() {
    }

    /**
     * Newest means the highest exam_statistics_id: descending order with limit 0, 1 keeps one row.
     * Returns null when the exam has no rows.
     */
    public static ExamStatistics getLatestStatistics(int examId) {
        ExamStatistics examStatistics = null;
        Cursor cursor = null;
        try {
            cursor = getReadableDb().rawQuery("select * from exam_statistics_table where exam_id = ? order by exam_statistics_id desc limit 0, 1",
                    new String[]{examId + ""});
            while (cursor.moveToFirst()) {
                examStatistics = new ExamStatistics();
                examStatistics.setStatisticsId(cursor.getInt(0));
                examStatistics.setExamId(cursor.getInt(1));
                examStatistics.setExamTime(cursor.getInt(2));
                examStatistics.setScanCount(cursor.getInt(3));
                return examStatistics;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
    
    public static boolean hasStatistics() {
        boolean result = false;
        Cursor cursor = null;
        try {
            cursor = getReadableDb().rawQuery("select count(*) from exam_statistics_table",null);
            if (cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
    
    /**
     * exam_statistics_id is left out, so only the exam id, time and scan count are written.
     * Returns false when insert gives -1.
     */
    public static boolean insertStatistics(ExamStatistics examStatistics) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("exam_id", examStatistics.getExamId());
        contentValues.put("exam_time", examStatistics.getExamTime());
        contentValues.put("exam_scan_count", examStatistics.getScanCount());

        long result = getWritableDb().insert(TABLE_NAME, null, contentValues);
        return -1 != result;
    }

    /**
     * Removes every row of that exam. Any non-negative count gives true, including 0.
     */
    public static boolean deleteStatistics(String exam_id) {
        int rows = getWritableDb().delete(TABLE_NAME,"exam_id = ?",
                new String[]{exam_id});
        return rows >= 0;
    }

    /**
     * Returns {row count, total scans}; for example, two rows with 5 and 7 scans give {2, 12}.
     */
    public static int[] getTotalStatistics() {
        int[] totalStatistics = null;
        Cursor cursor = null;
        try {
            cursor = getReadableDb().rawQuery("select count(*), sum(exam_scan_count) from exam_statistics_table",null);
            while (cursor.moveToFirst()) {
                totalStatistics = new int[]{cursor.getInt(0), cursor.getInt(1)};
                return totalStatistics;
            }
        }  finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns {total time, total scans} for one exam. For example, rows with times 30 and 45 and
     * scans 10 and 12 give {75, 22}. The array starts as {0, 0} and keeps those values if the
     * cursor has no row.
     */
    public static int[] getStatisticsByExam(int examId) {
        Cursor cursor = null;
        int[] statisticsByExam = new int[2];
        try {
            cursor = getReadableDb().rawQuery("select sum(exam_time), sum(exam_scan_count) from exam_statistics_table where exam_id = ?",
                    new String[]{examId + ""});
            if (cursor.moveToFirst()) {
                statisticsByExam[0] = cursor.getInt(0);
                statisticsByExam[1] = cursor.getInt(1);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return statisticsByExam;
    }

    private static SQLiteDatabase getWritableDb() {
        return DatabaseManager.getInstance().getWritableDb();
    }

    private static SQLiteDatabase getReadableDb() {
        return DatabaseManager.getInstance().getReadableDb();
    }
}
