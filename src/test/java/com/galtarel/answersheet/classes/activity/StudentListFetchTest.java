package com.galtarel.answersheet.classes.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.galtarel.answersheet.TestServer;
import com.galtarel.answersheet.api.ServerApi;
import com.galtarel.answersheet.classes.list.ClassesSyncTest;
import com.galtarel.answersheet.bean.Student;
import com.galtarel.answersheet.db.StudentDao;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StudentListFetchTest {

    @Test
    public void fetchedStudentsAreStoredUnderTheClassAndListed() throws Exception {
        ClassesSyncTest.resetDb();
        TestServer.signIn("zhanglaoshi", "123456");
        StudentsActivity a = Robolectric.buildActivity(StudentsActivity.class, new Intent().putExtra("class_id", 102)).setup().get();
        ServerApi.fetchStudents(a.classId, a.callback);
        TestServer.await(() -> ShadowToast.showedToast("同步学生成功"));
        List students = StudentDao.getStudentsByClass(102);
        assertEquals(2, students.size());
        assertEquals("4201", ((Student) students.get(0)).getStuAdmissionId());
        assertEquals(2, a.students.size());
    }
}
