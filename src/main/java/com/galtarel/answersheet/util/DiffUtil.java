/*
 * Compares two snapshots of class records or of student records by id. Each result is a map from
 * ChangeType to new, updated and deleted lists. diffMaps runs a similar comparison over
 * id-to-string maps and returns only the changed entries. Matching uses nested linear scans, so
 * the cost grows with the product of the two list sizes. The raw lists are cast element by
 * element, so a list holding another type throws ClassCastException.
 */
package com.galtarel.answersheet.util;

import android.annotation.SuppressLint;

import com.galtarel.answersheet.bean.ChangeType;
import com.galtarel.answersheet.bean.ClassInfo;
import com.galtarel.answersheet.bean.Student;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DiffUtil {

    /**
     * Log tag for diffMaps's debug output.
     */
    private static final String TAG = "AlgorithmUtil";

    /**
     * 找出更改的班级记录： 更新，删除，增加
     * 
     * @param oldRecords 收到的旧纪录,用来和newRecords进行比较
     * @param newRecords 收到的新记录,用来和oldRecords进行比较
     * @return 按变动类型分组的记录集合 即:Map<ChangeType,List<ClassInfo>>；任一参数为null时返回null
     */
    @SuppressWarnings("rawtypes")
    public static Map diffRecords(List oldRecords, List newRecords) {
        if (oldRecords == null || newRecords == null) {
            return null;
        }
        int i, j;
        // The returned map always holds all three ChangeType keys, and each list may be empty.
        Map map = new HashMap<ChangeType, List<ClassInfo>>();
        List<ClassInfo> updateList = new ArrayList<ClassInfo>();
        List<ClassInfo> addList = new ArrayList<ClassInfo>();
        List<ClassInfo> delList = new ArrayList<ClassInfo>();

        // 查找addlist，updatelist
        for (i = 0; i < newRecords.size(); i++) {
            ClassInfo classInfo_new = (ClassInfo) newRecords.get(i);
            boolean isnew = true; // 为真表示在旧集合中没找到，即表示为新增
            for (j = 0; j < oldRecords.size(); j++) {
                ClassInfo classInfo_old = (ClassInfo) oldRecords.get(j);

                // Records pair up only by id. For a matching old record, the new one goes to the
                // update list when its name or student count differs. The new record's name must
                // be non-null or equals throws.
                if (classInfo_new.getId() != classInfo_old.getId()) {
                    continue;
                }

                // 在旧集合中找到
                isnew = false;
                // 第2次分析：对于新旧集合都有的id，其中的其它元素是否相同
                if (classInfo_new.getName().equals(classInfo_old.getName())
                        && classInfo_new.getStudentCount() == classInfo_old.getStudentCount()) {
                } else {
                    // 其它元素不相同
                    updateList.add(classInfo_new);
                }
                // Stops at the first match, so later duplicate ids in the old list are never
                // compared.
                break;
            }

            // 在旧集合中没找到，即表示为新增
            if (isnew) {
                addList.add(classInfo_new);
            }
        }

        // 查找delList
        for (i = 0; i < oldRecords.size(); i++) {
            // Old records whose id appears nowhere in the new list are deletions. Example: old
            // [{1,A,30},{2,B,25}] and new [{1,A,31},{3,C,20}] give update [1], new [3] and delete
            // [2].
            ClassInfo classInfo_old = (ClassInfo) oldRecords.get(i);
            boolean isdel = true;

            for (j = 0; j < newRecords.size(); j++) {
                ClassInfo classInfo_new = (ClassInfo) newRecords.get(j);
                if (classInfo_old.getId() == classInfo_new.getId()) {
                    isdel = false;
                    break;
                }
            }
            if (isdel) {
                delList.add(classInfo_old);
            }
        }

        // 装配数据
        map.put(ChangeType.NEW, addList);
        map.put(ChangeType.UPDATE, updateList);
        map.put(ChangeType.DELETE, delList);
        return map;
    }

    /**
     * 找出旧集合中值不为null、且在新集合中对应值不同的键
     * 
     * @param oldRecords 旧的键值集合
     * @param newRecords 新的键值集合
     * @return 发生变化的键与其新值的集合；任一参数为null时返回null
     */
    @SuppressLint("UseSparseArrays")
	public static Map diffMaps(Map oldRecords, Map newRecords) {
        if (oldRecords == null || newRecords == null) {
            return null;
        }
        Map map = new HashMap<Integer, String>();

        // Only keys of oldRecords are visited, so keys found only in newRecords are never
        // reported. Example: old {1:"a", 2:"b", 3:null, 5:"x"} and new {1:"a", 2:"c", 4:"d"} give
        // {2:"c", 5:null}.
        for (Iterator<Integer> i = oldRecords.keySet().iterator(); i.hasNext();) {
            Integer key = i.next();

            String value = (String) oldRecords.get(key);
            String value2 = (String) newRecords.get(key);

            // Keys whose old value is null are skipped. A key missing from newRecords is reported
            // with the value null.
            if (value != null && !value.equals(value2)) {
                Logger.debug(TAG, "key = " + key + " , value = " + value2);
                map.put(key, value2);
            }
        }
        return map;
    }

    /**
     * 找出更改的学生记录： 更新，删除，增加
     * 
     * @param oldRecords 收到的旧纪录,用来和newRecords进行比较
     * @param newRecords 收到的新记录,用来和oldRecords进行比较
     * @return 按变动类型分组的记录集合 即:Map<ChangeType,List<Student>>；任一参数为null时返回null
     */
    @SuppressWarnings("rawtypes")
    public static Map diffStudents(List oldRecords, List newRecords) {
        if (oldRecords == null || newRecords == null) {
            return null;
        }
        int i, j;
        Map map = new HashMap<ChangeType, List<Student>>();
        List<Student> updateList = new ArrayList<Student>();
        List<Student> addList = new ArrayList<Student>();
        List<Student> delList = new ArrayList<Student>();

        // 查找addList，updateList
        for (i = 0; i < newRecords.size(); i++) {
            Student student_new = (Student) newRecords.get(i);
            boolean isnew = true; // 为真表示在旧集合中没找到，即表示为新增
            for (j = 0; j < oldRecords.size(); j++) {
                Student student_old = (Student) oldRecords.get(j);

                // Students pair up by stuId. A matched student goes to the update list when the
                // name or admission id differs; both getters must return non-null on the new
                // student.
                if (student_new.getStuId() != student_old.getStuId()) {
                    continue;
                }

                // 在旧集合中找到
                isnew = false;
                // 第2次分析：对于新旧集合都有的id，其中的其它元素是否相同
                if (student_new.getStuName().equals(student_old.getStuName())
                        && student_new.getStuAdmissionId().equals(student_old.getStuAdmissionId())) {
                } else {
                    // 其它元素不相同
                    updateList.add(student_new);
                }
                // Stops at the first match, so duplicate stuIds in the old list are not compared
                // further.
                break;
            }

            // 在旧集合中没找到，即表示为新增
            if (isnew) {
                addList.add(student_new);
            }
        }

        // 查找delList
        for (i = 0; i < oldRecords.size(); i++) {
            Student student_old = (Student) oldRecords.get(i);
            boolean isdel = true;

            for (j = 0; j < newRecords.size(); j++) {
                Student student_new = (Student) newRecords.get(j);

                if (student_old.getStuId() == student_new.getStuId()) {
                    isdel = false;
                    break;
                }
            }
            if (isdel) {
                delList.add(student_old);
            }
        }

        // 装配数据
        map.put(ChangeType.UPDATE, updateList);
        map.put(ChangeType.DELETE, delList);
        map.put(ChangeType.NEW, addList);
        return map;
    }

}
