/*
 * Static helpers that build the exam tests' starting rows: a reset of the database singletons,
 * exams with their questions, class rows, one sheet's answer and score rows, statistics rows and
 * per-exam row counts. Exams and classes go through the DAOs. A sheet's answers go straight into
 * stu_answer_table, while its score goes through StuScoreDao. sheet must follow exam for the same
 * id because it reads that exam's questions back.
 */
package com.galtarel.answersheet.exam;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galtarel.answersheet.bean.ClassInfo;
import com.galtarel.answersheet.bean.Question;
import com.galtarel.answersheet.bean.ScoreBreakdown;
import com.galtarel.answersheet.classes.list.ClassesSyncTest;
import com.galtarel.answersheet.db.ClassDao;
import com.galtarel.answersheet.db.ExamDao;
import com.galtarel.answersheet.db.QuestionDao;
import com.galtarel.answersheet.db.StuScoreDao;
import com.galtarel.answersheet.db2.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

/** Rows the exam tests start from, written through the DAOs (or as the scan path writes them). */
public class ExamFixtures {

    public static SQLiteDatabase db() {
        return DatabaseManager.getInstance().getWritableDb();
    }

    public static void reset() throws Exception {
        ClassesSyncTest.resetDb();
    }

    /** An exam whose question i has answer answers[i] and score scores[i]; returns its id. */
    public static String exam(String name, String answers, int... scores) {
        // Every exam gets the same fixed date, and the id the DAO returns is kept as a String
        // because the question rows and later helper calls take it that way.
        String id = String.valueOf(ExamDao.insertExam(name, "2024.05.01"));
        List<Question> questions = new ArrayList<Question>();
        for (int i = 0; i < scores.length; i++) {
            // answers supplies one character per question, so it needs at least scores.length
            // characters or substring throws. exam("A卷", "AB", 2, 3) gives question "1" with
            // answer A worth "2" and question "2" with answer B worth "3".
            questions.add(new Question(null, String.valueOf(i + 1), id, answers.substring(i, i + 1), String.valueOf(scores[i])));
        }
        QuestionDao.insertQuestions(questions);
        return id;
    }

    public static void classRow(int classId, String name) {
        // Every class gets a student count of 40, whatever students are stored.
        ClassDao.insertClass(new ClassInfo(classId, name, 40));
    }

    /** One scanned sheet: the options a student chose and the score row, in the scan path's field order. */
    public static void sheet(String examId, int stuId, int classId, String chosen, int points) {
        // Answer rows follow the order in which QuestionDao returns the questions, and chosen
        // needs one character per question.
        List<?> questions = QuestionDao.getQuestionsByExam(examId);
        for (int i = 0; i < questions.size(); i++) {
            db().execSQL("insert into stu_answer_table (exam_id, question_id, question_index, selected,"
                    + " stu_admission_id, stu_id, class_id) values (?,?,?,?,?,?,?)", new Object[] { examId,
                    ((Question) questions.get(i)).getQuestionId(), i + 1, chosen.substring(i, i + 1), "T" + stuId, stuId, classId });
        }
        // examId must parse as an int here. points is stored as given and is not worked out from
        // the chosen options.
        StuScoreDao.insertScore(new ScoreBreakdown(0, Integer.parseInt(examId), stuId, points, classId, 0, 0));
    }

    public static void statistics(String examId, int millis, int scans) {
        db().execSQL("insert into exam_statistics_table (exam_id, exam_time, exam_scan_count) values (?,?,?)",
                new Object[] { examId, millis, scans });
    }

    public static int count(String table, String examId) {
        // The table name is joined into the SQL text while the exam id is bound as a parameter.
        // The cursor is closed in finally even if reading fails.
        Cursor c = db().rawQuery("select count(*) from " + table + " where exam_id = ?", new String[] { examId });
        try {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            c.close();
        }
    }
}
