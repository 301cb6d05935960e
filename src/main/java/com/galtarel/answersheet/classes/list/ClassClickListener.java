/*
 * Click handler for a class row's count button: it starts StudentsActivity from the adapter's
 * fragment and passes the bound class's id under the "class_id" extra.
 */
package com.galtarel.answersheet.classes.list;

import android.content.Intent;
import android.view.View;

import com.galtarel.answersheet.bean.ClassInfo;
import com.galtarel.answersheet.classes.activity.StudentsActivity;

class ClassClickListener implements View.OnClickListener {

	private final ClassInfo classInfo;

	final ClassAdapter adapter;

	ClassClickListener(ClassAdapter adapter, ClassInfo classInfo) {
		this.adapter = adapter;
		this.classInfo = classInfo;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.fragment.getActivity(), StudentsActivity.class);
		intent.putExtra("class_id", classInfo.getId());
		adapter.fragment.startActivity(intent);
	}

}
