/*
 * Holds the table names that DatabaseHelper uses when it creates the schema;
 * DatabaseManager.clearAllTables writes the same names as literals, so renaming a table means
 * changing both places.
 */
package com.galtarel.answersheet.db2;

/**
 * Database table names.
 *
 */
public class TableNames {

    /**
     * SQLite's own table of AUTOINCREMENT counters, which DatabaseHelper does not create.
     */
    public static final String SQLITE_SEQUENCE_TABLE = "sqlite_sequence";

    public static final String CLASS_TABLE = "class_table";

    public static final String EXAM_TABLE = "exam_table";

    public static final String EXAM_STATISTICS_TABLE = "exam_statistics_table";

    public static final String QUESTION_TABLE = "question_table";

    public static final String SCAN_INFO_TABLE = "scan_info_table";

    public static final String STU_TABLE = "stu_table";

    /**
     * Student answer table.
     */
    public static final String STU_ANSWER_TABLE = "stu_answer_table";

    /**
     * Student score table.
     */
    public static final String STU_SCORE_TABLE = "stu_score_table";
}
