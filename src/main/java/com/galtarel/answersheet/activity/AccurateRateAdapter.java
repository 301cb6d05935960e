/*
 * Shows a list of exam ids as rows on the accuracy-rate screen, each labelled with the exam name
 * that ExamDao returns for that id. Rows are recycled through an ItemViewHolder stored as the view
 * tag, and each bound row gets an ExamResultClickListener for its exam.
 */
package com.galtarel.answersheet.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.db.ExamDao;

import java.util.List;

class AccurateRateAdapter extends BaseAdapter {

    final AccurateRateActivity activity;

    /**
     * Exam ids in display order; row n shows item n, and getItemId returns the position itself.
     */
    private List<String> items;


    public AccurateRateAdapter(AccurateRateActivity activity, List<String> items) {
        super();
        this.activity = activity;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final String examId = items.get(position);

        ItemViewHolder holder;
        // With no recycled row, the layout is inflated once and its label cached in the holder; a
        // recycled row reuses its cached holder and skips findViewById.
        if (convertView == null) {

            holder = new ItemViewHolder(activity);

            convertView = LayoutInflater.from(activity.context)
                    .inflate(R.layout.item_accurate_rate,
                            parent, false);
            holder.label = (TextView) convertView.findViewById(R.id.label);

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        final String examName = ExamDao.getExamNameById(examId);

        holder.label.setText(examName);

        // The listener is replaced on every bind because a recycled row still holds the listener
        // of the exam it showed before.
        convertView.setOnClickListener(
                new ExamResultClickListener(this, examName, examId)
        );
        return convertView;
    }
}
