/*
 * Handles the server reply to the class-and-student fetch. It parses the reply into class
 * entities, each with its student records, and converts them into a map from ClassInfo to a list
 * of Student. It then hands the map to SyncTask, which writes the changes to the database off the
 * main thread. Parse, service and response errors become toasts.
 */
package com.galtarel.answersheet.classes.list;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.galtarel.answersheet.api.ResponseParser;
import com.galtarel.answersheet.model.ClassEntity;
import com.galtarel.answersheet.model.StudentInfo;
import com.galtarel.answersheet.bean.ClassInfo;
import com.galtarel.answersheet.bean.Student;
import com.galtarel.answersheet.exception.ResponseException;
import com.galtarel.answersheet.exception.ServiceException;
import com.galtarel.answersheet.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

class ClassListCallback extends AsyncHttpResponseHandler {

	final ClassesFragment fragment;

	ClassListCallback(ClassesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String response) {
		Logger.debug(ClassesFragment.TAG, "获取班级学生列表返回： " + response);
		try {
			// Keyed by ClassInfo, holding each class's converted students, which SyncTask looks up
			// per class.
			Map map = new HashMap();
			Map classMap = ResponseParser.parseClassStudentMap(response);
			Set set = classMap.keySet();
			Iterator it = set.iterator();
			while (it.hasNext()) {
				ClassEntity entity = (ClassEntity) it.next();
				Logger.debug(ClassesFragment.TAG, entity.toString());
				ClassInfo classInfo = new ClassInfo();
				classInfo.setName(entity.getClassName());
				classInfo.setId(entity.getClassId());
				classInfo.setStudentCount(entity.getStuCount());
				List sources = (List) classMap.get(entity);
				Logger.debug(ClassesFragment.TAG, sources.toString());
				List students = new ArrayList();
				for (int i = 0; i < sources.size(); i++) {
					StudentInfo info = (StudentInfo) sources.get(i);
					Student s = new Student();
					// Each student takes its class id from the enclosing entity, so the students
					// SyncTask writes belong to that class.
					s.setClassId(entity.getClassId());
					s.setStuAdmissionId(info.getStuAdmissionId());
					s.setStuId(info.getStuId());
					s.setStuName(info.getStuName());
					students.add(s);
				}
				map.put(classInfo, students);
			}
			new SyncTask(fragment).execute(map);
		} catch (JSONException e) {
			Logger.error(ClassesFragment.TAG, e.getMessage());
			fragment.showToast("数据解析失败！");
		} catch (ServiceException e) {
			fragment.showToast(e.getDetail());
		} catch (ResponseException e) {
			fragment.showToast(e.getDetail());
		} finally {
			// Runs after success and after every caught error, so the pull indicator stops once
			// parsing ends; SyncTask stops it again after a successful sync.
			fragment.listView.onRefreshComplete();
		}
	}

	@Override
	public void onFailure(Throwable err) {
		fragment.showToast("同步班级失败");
		fragment.listView.onRefreshComplete();
	}
}
