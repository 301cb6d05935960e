/*
 * Binds StudentsActivity's students list to its list view. Count and items are read from
 * activity.students on every call, so replacing that field and calling notifyDataSetChanged is
 * enough to refresh the rows. Rows are inflated once and then recycled through a ViewHolder kept
 * in each view's tag.
 */
package com.galtarel.answersheet.classes.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.bean.Student;

class StudentsAdapter extends BaseAdapter {

    final StudentsActivity activity;

    StudentsAdapter(StudentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.students.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.students.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id does not stay with a student when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Student student = (Student) activity.students.get(position);
        ViewHolder holder;
        // A null view means no row can be reused, so one is inflated and its child views are
        // looked up once.
        if (view == null) {
            view = LayoutInflater.from(activity.context).inflate(R.layout.student_list_view_item,
                    null);
            holder = new ViewHolder(activity);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.idView = (TextView) view.findViewById(R.id.id);
            holder.scoresButton = (TextView) view.findViewById(R.id.scores);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.nameView.setText(student.getStuName());
        holder.idView.setText(student.getStuAdmissionId());
        // A new listener is set on every bind because a recycled row may now show a different
        // student.
        holder.scoresButton.setOnClickListener(new StudentClickListener(this, student));
        return view;
    }
}
