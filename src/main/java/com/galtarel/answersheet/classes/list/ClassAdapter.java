/*
 * Feeds the class list from the fragment's shared classes list, reading it on every call, so
 * replacing that list and calling notifyDataSetChanged refreshes the rows. Each row shows a class
 * name and a student-count button, and clicking the button opens that class's students screen.
 */
package com.galtarel.answersheet.classes.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.bean.ClassInfo;

class ClassAdapter extends BaseAdapter {

	final ClassesFragment fragment;

	ClassAdapter(ClassesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.classes.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.classes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassInfo info = (ClassInfo) fragment.classes.get(position);
		ViewHolder holder = null;
		// A row is inflated only when no recycled view is passed in. Its two child views are
		// cached in a ViewHolder stored as the tag, so recycled rows skip the lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.class_list_item, null);
			holder = new ViewHolder(fragment);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.countButton = (Button) convertView
					.findViewById(R.id.student_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameView.setText(info.getName());
		// The count gets the suffix 人, so 30 students shows "30人". The listener is set on every
		// bind so that a recycled button opens the class it now shows.
		holder.countButton.setText(info.getStudentCount() + "人");
		holder.countButton.setOnClickListener(new ClassClickListener(this, info));
		return convertView;
	}
}
