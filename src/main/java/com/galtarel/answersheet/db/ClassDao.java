/*
 * Reads and writes class rows in class_table through static methods, and each call fetches the
 * shared database from DatabaseManager. Reads build ClassInfo objects by column position, so the
 * table must keep the column order id, name, student count. Batch inserts and deletes each run
 * inside one transaction, while single-row calls run on their own. The private constructor
 * prevents instances.
 */
package com.galtarel.answersheet.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galtarel.answersheet.bean.ClassInfo;
import com.galtarel.answersheet.db2.DatabaseManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClassDao {

    public static final String TABLE_NAME = "class_table";

    private ClassDao() {
    }

    /**
     * Builds one ClassInfo per row from columns 0, 1 and 2. An empty table yields an empty list,
     * and the cursor is closed even if reading throws.
     */
    public static List getAllClasses() {
        List classes = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = getReadableDb().rawQuery("select * from class_table",null);
            while (cursor.moveToNext()) {
                ClassInfo classInfo = new ClassInfo();
                classInfo.setId(cursor.getInt(0));
                classInfo.setName(cursor.getString(1));
                classInfo.setStudentCount(cursor.getInt(2));
                classes.add(classInfo);
            }
            return classes;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the name from the first matching row, or null when no class has that id. The id is
     * passed as a bound string argument.
     */
    public static String getClassName(int classId) {
        Cursor cursor = null;
        try {
            cursor = getReadableDb().rawQuery("select class_name from class_table where class_id = ?",new String[]{classId + ""});
            while(cursor.moveToFirst()){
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
     * Returns true when insert gives a row id, and false when it returns -1 on error.
     */
    public static boolean insertClass(ClassInfo classInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("class_name", classInfo.getName());
        contentValues.put("class_id", classInfo.getId());
        contentValues.put("class_stu_count", classInfo.getStudentCount());
        long result = getWritableDb().insert(TABLE_NAME, null, contentValues);
        return -1 != result;
    }

    /**
     * Inserts all classes in one transaction. For example, with three classes where the second
     * insert returns -1, the method returns false at once and none of the three rows remains. An
     * empty list commits nothing and returns true.
     */
    public static boolean insertClasses(List classList) {
        boolean result = false;
        getWritableDb().beginTransaction();
        for (Iterator iterator = classList.iterator(); iterator.hasNext();) {
            ClassInfo classInfo = (ClassInfo)iterator.next();
            ContentValues contentValues = new ContentValues();
            contentValues.put("class_name", classInfo.getName());
            contentValues.put("class_id", classInfo.getId());
            contentValues.put("class_stu_count", classInfo.getStudentCount());
            long res = getWritableDb().insert(TABLE_NAME, null, contentValues);
            if (-1 == res) {
                // not marked successful, so ending the transaction rolls it back
                getWritableDb().endTransaction();
                result = false;
                return result;
            }
        }
        // Reached only when every insert succeeded; marking success before endTransaction is what
        // makes the rows permanent.
        getWritableDb().setTransactionSuccessful();
        getWritableDb().endTransaction();
        result = true;
        return result;
    }

    /**
     * True when count(*) is above zero; an empty table gives false.
     */
    public static boolean hasClasses() {
        boolean result = false;
        Cursor cursor = null;
        try {
            cursor = getReadableDb().rawQuery("select count(*) from class_table",null);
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
     * Matches by id and rewrites only the name and student count, so the id itself never changes.
     * Any non-negative row count gives true, including 0 when no class has that id.
     */
    public static boolean updateClass(ClassInfo classInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("class_name", classInfo.getName());
        contentValues.put("class_stu_count", classInfo.getStudentCount());
        int count = getWritableDb().update(TABLE_NAME, contentValues, "class_id = ?",
                new String[]{classInfo.getId() + ""});
        return count >= 0;
    }

    /**
     * Deletes each class by id within one transaction and commits only after the loop. An empty
     * list commits nothing and returns true.
     */
    public static boolean deleteClasses(List classList) {
        getWritableDb().beginTransaction();
        boolean result = false;
        for (Iterator iterator = classList.iterator(); iterator.hasNext();) {
            ClassInfo classInfo = (ClassInfo)iterator.next();
            int rows = getWritableDb().delete(TABLE_NAME, "class_id = ?",
                    new String[]{classInfo.getId() + ""});
            if (!(rows >= 0)) {
                result = false;
                return result;
            }
        }
        getWritableDb().setTransactionSuccessful();
        getWritableDb().endTransaction();
        result = true;
        return result;
    }

    /**
     * Both helpers ask DatabaseManager on each call instead of keeping a database handle in a
     * field.
     */
    private static SQLiteDatabase getWritableDb() {
        return DatabaseManager.getInstance().getWritableDb();
    }

    private static SQLiteDatabase getReadableDb() {
        return DatabaseManager.getInstance().getReadableDb();
    }
}
