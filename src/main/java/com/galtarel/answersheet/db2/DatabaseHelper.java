/*
 * Creates and opens the app's single SQLite database. getInstance lazily builds one helper on the
 * application context, so every caller, including DatabaseManager, shares it. SQLiteOpenHelper
 * runs onCreate only when the database file does not exist yet, and onCreate then builds eight
 * tables in one pass. onUpgrade runs only after DB_VERSION is raised.
 */
package com.galtarel.answersheet.db2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galtarel.answersheet.AnswerSheetApplication;

/**
 * Database helper
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Database name.
     */
    private static final String DB_NAME = "AnswerSheetDB";

    /**
     * Version of database.
     */
    private static final int DB_VERSION = 1;

    /**
     * DatabaseHelper's instance.
     */
    private static DatabaseHelper instance = null;

    /**
     * Private constructor.
     *
     * @param context {@link Context}
     */
    private DatabaseHelper(Context context) {
        // The name and version are fixed here, so every instance opens the same file.
        super(context, DB_NAME, null, DB_VERSION);
    }

    private DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                    int version) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Create database instance;
     */
    public synchronized static DatabaseHelper getInstance() {
        // The method is synchronized on the class, so simultaneous first calls still build only
        // one helper.
        if (null == instance) {
            // Use application context as the database context.
            instance = new DatabaseHelper(AnswerSheetApplication.getInstance());
        }
        return instance;
    }

    /**
     * Runs inside the transaction that SQLiteOpenHelper opens for creation, so a failing statement
     * leaves no partly built schema.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Create Table : exam_table
        String table1;
        // exam_id is AUTOINCREMENT, so SQLite keeps its counter in sqlite_sequence, and
        // DatabaseManager.clearAllTables resets that counter.
        table1 = "create table " + TableNames.EXAM_TABLE + " (" +
                "exam_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "exam_name" + " varchar(20) not null, " +
                "date" + " varchar(20) not null)";
        db.execSQL(table1);

        //Create Table : exam_statistics_table
        String table11 = "create table " + TableNames.EXAM_STATISTICS_TABLE + " (" +
                "exam_statistics_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "exam_id" + " Integer, " +
                "exam_time" + " Integer, " +
                "exam_scan_count" + " Integer)";
        // exam_id here and in the tables below is a plain INTEGER column with no foreign key
        // constraint, so linked rows are never deleted together.
        db.execSQL(table11);

        // Create Table : question_table
        String table2;
        table2 = "create table " + TableNames.QUESTION_TABLE + " (" +
                "question_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "exam_id" + " INTEGER, " +
                "question_index" + " Integer, " +
                "answer" + " varchar(20), " +
                "score" + " integer)";
        db.execSQL(table2);

        // Create Table : stu_answer_table
        String table3;
        table3 = "create table " + TableNames.STU_ANSWER_TABLE + " (" +
                "stu_answer_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "exam_id" + " INTEGER, " +
                "question_id" + " Integer, " +
                "question_index" + " Integer, " +
                "selected" + " varchar(20), " +
                "stu_admission_id" + " varchar(20), " +
                "stu_id" + " INTEGER, " +
                "class_id" + " INTEGER)";
        db.execSQL(table3);

        // Create Table : stu_score_table
        String table4;
        // Holds the score and the counts of wrong and right questions, keyed by exam, student and
        // class.
        table4 = "create table " + TableNames.STU_SCORE_TABLE + " (" +
                "stu_score_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "exam_id" + " INTEGER, " +
                "stu_id" + " INTEGER, " +
                "class_id" + " INTEGER, " +
                "stu_score" + " INTEGER, " +
                "wrong_question_count" + " INTEGER, " +
                "right_question_count" + " INTEGER)";
        db.execSQL(table4);

        // Create Table : stu_table
        String table5;
        // stu_id has no AUTOINCREMENT, so ids come from the inserted rows, such as the server ids
        // written by SyncStudentsCallback, and this table gets no sqlite_sequence entry.
        table5 = "create table " + TableNames.STU_TABLE + " (" +
                "stu_id" + " INTEGER PRIMARY KEY, " +
                "stu_admission_id" + " varchar(20), " +
                "stu_name" + " varchar(20), " +
                "class_id" +  " INTEGER)";
        db.execSQL(table5);

        //Create Table: class_table
        String table6;
        // As in stu_table, class_id is a plain primary key without AUTOINCREMENT.
        table6 = "create table " + TableNames.CLASS_TABLE + " (" +
                "class_id" + " INTEGER PRIMARY KEY, " +
                "class_name" + " varchar(20), " +
                "class_stu_count" + " INTEGER)";
        db.execSQL(table6);

        // Create Table : scan_info_table
        String table7 = "create table " + TableNames.SCAN_INFO_TABLE + " (" +
                "scan_info_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "number" + " INTEGER, " +
                "sheets"  + " INTEGER)";
        db.execSQL(table7);
    }

    /**
     * Empty, so raising DB_VERSION leaves the tables of existing installs unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
