/*
 * Feeds the wrong-answer grid from the list built in loadData, one cell per wrongly answered
 * question, showing the question number, the student's answer and the key in parentheses.
 */
package com.galtarel.answersheet.exam.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtarel.answersheet.R;

import java.util.List;

/**
 * 错题表格数据适配器
 * 
 */
class WrongAnswerAdapter extends BaseAdapter {
    private List items;
    final StudentAnswerFragment fragment;
    public WrongAnswerAdapter(StudentAnswerFragment fragment, List<ExamItemHolder> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; loadData sets a fresh adapter on each load instead of
        // changing this list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExamItemHolder holder = (ExamItemHolder) items.get(position);
        ViewHolder viewHolder;
        // A new cell is inflated and its views cached in a ViewHolder tag only when the grid
        // offers no recycled view; otherwise the cached holder is reused.
        if (null == convertView) {
            viewHolder = new ViewHolder(this.fragment);
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(
                    R.layout.layout_student_item, null);
            viewHolder.numberView = (TextView) convertView
                    .findViewById(R.id.question_number);
            viewHolder.contentView = (TextView) convertView
                    .findViewById(R.id.tv_question_content);
            viewHolder.optionView = (TextView) convertView
                    .findViewById(R.id.tv_correct_answer);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 显示数据
        viewHolder.numberView.setText(holder.number + ".");
        viewHolder.contentView.setText(holder.answer);
        viewHolder.optionView.setText("(" + holder.rightAnswer + ")");
        return convertView;
    }

}
