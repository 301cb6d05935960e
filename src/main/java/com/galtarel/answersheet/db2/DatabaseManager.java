/*
 * Keeps one pair of open database handles for the whole app. getInstance builds the manager once
 * from DatabaseHelper, opening the writable handle before the readable one, and callers fetch
 * these handles instead of opening their own. clearAllTables empties every table and resets its
 * AUTOINCREMENT counter in one transaction, spelling the table names as literals. release closes
 * the helper.
 */
package com.galtarel.answersheet.db2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Database manager.
 *
 * Provides default database progress : read, write, clean database table.
 *
 */
public class DatabaseManager {

    /**
     * Instance of DatabaseManager.
     */
    private static DatabaseManager instance = null;

    /**
     * Writable SQLite database.
     */
    private SQLiteDatabase writableDb = null;

    /**
     * Readable SQLite database.
     */
    private SQLiteDatabase readableDb = null;

    /**
     * Database helper.
     */
    private DatabaseHelper helper = null;

    /**
     * Private constructor for singleton.
     */
    private DatabaseManager() {
    }

    /**
     * Create database manager instance.
     *
     * @return Instance
     */
    public synchronized static DatabaseManager getInstance() {
        if (null == instance) {
            DatabaseHelper helper = DatabaseHelper.getInstance();

            // Create a writable database.
            SQLiteDatabase writableDb = helper.getWritableDatabase();

            // Create a readable database.
            SQLiteDatabase readableDb = helper.getReadableDatabase();

            // The fields are assigned only after both handles have opened, so a failure while
            // opening leaves instance null and the next call tries again.
            instance = new DatabaseManager();
            instance.writableDb = writableDb;
            instance.readableDb = readableDb;
            instance.helper = helper;
        }
        return instance;
    }

    /**
     * Close the database helper.
     */
    public static void release() {
        // Does nothing before the first getInstance call. The instance field is not reset, so
        // later getInstance calls return this manager with the handles it already holds.
        if (null != instance) {
            instance.helper.close();
        }
    }

    /**
     * Get a writable database.
     *
     * @return A writable database.
     */
    public SQLiteDatabase getWritableDb() {
        return writableDb;
    }

    /**
     * Get a readable database.
     *
     * @return A readable database.
     */
    public SQLiteDatabase getReadableDb() {
        return readableDb;
    }

    /**
     * 清空数据表
     */
    public void clearAllTables() {
        // All deletes and counter resets run in one transaction; without setTransactionSuccessful,
        // endTransaction rolls every one of them back.
        getWritableDb().beginTransaction();
        // seq is set to 0, so the next AUTOINCREMENT row in each table gets id 1.
        ContentValues values = new ContentValues();
        // 把自增序列重置为零
        values.put("seq", 0);
        // A null where clause deletes every row in the table.
        getWritableDb().delete("class_table", null, null);
        // class_table has no AUTOINCREMENT key and so no sqlite_sequence row, so this update
        // matches zero rows, as does the one for stu_table.
        getWritableDb().update("sqlite_sequence", values, "name = ?", new String[]{"class_table"});

        getWritableDb().delete("exam_table", null, null);
        getWritableDb().update("sqlite_sequence", values, "name = ?", new String[]{"exam_table"});

        getWritableDb().delete("exam_statistics_table", null, null);
        getWritableDb().update("sqlite_sequence", values, "name = ?", new String[]{"exam_statistics_table"});

        getWritableDb().delete("question_table", null, null);
        getWritableDb().update("sqlite_sequence", values, "name = ?", new String[]{"question_table"});

        getWritableDb().delete("scan_info_table", null, null);
        getWritableDb().update("sqlite_sequence", values, "name = ?", new String[]{"scan_info_table"});

        getWritableDb().delete("stu_table", null, null);
        getWritableDb().update("sqlite_sequence", values, "name = ?", new String[]{"stu_table"});

        getWritableDb().delete("stu_answer_table", null, null);
        getWritableDb().update("sqlite_sequence", values, "name = ?", new String[]{"stu_answer_table"});

        getWritableDb().delete("stu_score_table", null, null);
        getWritableDb().update("sqlite_sequence", values, "name = ?", new String[]{"stu_score_table"});

        getWritableDb().setTransactionSuccessful();
        getWritableDb().endTransaction();
    }
}
