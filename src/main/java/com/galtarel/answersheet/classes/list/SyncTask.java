/*
 * Applies a fetched class-to-students map to the local database off the main thread, then
 * refreshes the fragment's list on the main thread. Classes are diffed against the stored ones.
 * New classes are inserted with their students, and deleted classes lose their students, answers
 * and scores. Updated classes get a second diff over their students. After the list reloads, the
 * task notifies the fragment's SyncListener and fetches scan info if none is stored.
 */
package com.galtarel.answersheet.classes.list;

import android.os.AsyncTask;

import com.galtarel.answersheet.api.ServerApi;
import com.galtarel.answersheet.bean.ChangeType;
import com.galtarel.answersheet.bean.ClassInfo;
import com.galtarel.answersheet.db.AnswerDao;
import com.galtarel.answersheet.db.ClassDao;
import com.galtarel.answersheet.db.ScanInfoDao;
import com.galtarel.answersheet.db.StudentDao;
import com.galtarel.answersheet.db.StuScoreDao;
import com.galtarel.answersheet.exception.ServerUnreachableException;
import com.galtarel.answersheet.util.DiffUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class SyncTask extends AsyncTask<Map, Void, Boolean> {

	final ClassesFragment fragment;

	SyncTask(ClassesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Map... params) {
		// The map comes from ClassListCallback, with ClassInfo keys and lists of Student as
		// values.
		Map classMap = params[0];
		List oldClasses = ClassDao.getAllClasses();
		List newClasses = new ArrayList(classMap.keySet());
		// The diff groups classes by ChangeType, and each group's list is handled in the switch
		// below.
		Map changes = DiffUtil.diffRecords(oldClasses, newClasses);

		Set set = changes.keySet();
		Iterator it = set.iterator();
		while (it.hasNext()) {
			ChangeType type = (ChangeType) it.next();
			switch (type) {
			case NEW:
				List added = (List) changes.get(type);
				Iterator added_it = added.iterator();
				while (added_it.hasNext()) {
					ClassInfo classInfo = (ClassInfo) added_it.next();
					// 插入新班级
					ClassDao.insertClass(classInfo);
					// 插入新学生
					List students = (List) classMap.get(classInfo);
					StudentDao.insertStudents(students);
				}
				break;
			case DELETE:
				List deleted = (List) changes.get(type);
				// 删除班级
				ClassDao.deleteClasses(deleted);
				// 删除学生
				Iterator deleted_it = deleted.iterator();
				while (deleted_it.hasNext()) {
					ClassInfo classInfo = (ClassInfo) deleted_it.next();
					// For a deleted class with id 7, the student, answer and score rows with class
					// id 7 are all removed, so no data outlives its class.
					int classId = classInfo.getId();
					StudentDao.deleteByClassId(classId);
					// 删除各班级以前答案信息
					AnswerDao.deleteByClass(classId);
					// 删除成绩信息
					StuScoreDao.deleteScoresByClassId(classId);
				}
				break;
			case UPDATE:
				List updated = (List) changes.get(type);
				Iterator updated_it = updated.iterator();
				while (updated_it.hasNext()) {
					ClassInfo info = (ClassInfo) updated_it.next();
					ClassDao.updateClass(info);

					List oldStudents = StudentDao.getStudentsByClass(info
							.getId());
					List newStudents = (List) classMap.get(info);
					Map studentChanges = DiffUtil.diffStudents(oldStudents,
							newStudents);
					Set stuChangeSet = studentChanges.keySet();
					Iterator student_it = stuChangeSet.iterator();
					while (student_it.hasNext()) {
						ChangeType student_type = (ChangeType) student_it.next();
						switch (student_type) {
						case NEW:
							List new_students = (List) studentChanges
									.get(student_type);
							StudentDao.insertStudents(new_students);
							break;
						case DELETE:
							List deleted_students = (List) studentChanges
									.get(student_type);
							StudentDao.deleteStudents(deleted_students);
							// A removed student's answers and scores are deleted with the student,
							// matched by student id.
							AnswerDao.deleteByStudents(deleted_students);
							StuScoreDao.deleteScoresByStudents(deleted_students);
							break;
						case UPDATE:
							List updated_students = (List) studentChanges
									.get(student_type);
							StudentDao.updateStudents(updated_students);
							// Stored answers carry the student's admission id, so an admission id
							// change is copied to that student's answer rows.
							AnswerDao.updateAdmissionIds(updated_students);
							break;
						default:
							break;
						}
					}
				}
				break;
			default:
				break;
			}
		}
		// The result is always true, so onPostExecute always takes its success branch.
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			fragment.showToast("同步班级成功");
			// The list is reloaded before notifying, because the adapter reads fragment.classes on
			// every call.
			fragment.classes = ClassDao.getAllClasses();
			fragment.adapter.notifyDataSetChanged();
			fragment.listView.onRefreshComplete();
			if (null != fragment.syncListener) {
				fragment.syncListener.onSyncComplete();
			}
			// Scan info is requested only when none is stored; ScanInfoCallback stores the reply.
			if (null == ScanInfoDao.getScanInfo()) {
				try {
					ServerApi.fetchScanInfo(fragment.scanCallback);
				} catch (ServerUnreachableException e) {
					fragment.showToast(e.getErrorMessage());
				}
			}
		}
	}
}
