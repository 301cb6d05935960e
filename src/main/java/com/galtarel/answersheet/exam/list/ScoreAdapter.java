/*
 * Feeds the nested list of class averages inside one exam row. It is built from a map of class id
 * to average score, copies the entries into a list in the map's iteration order, and looks up the
 * exam's total score once. Each row shows the class name and a score/total text with the score
 * part enlarged and red. Tapping a row opens that class's results for the exam.
 */
package com.galtarel.answersheet.exam.list;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.db.ClassDao;
import com.galtarel.answersheet.db.QuestionDao;
import com.galtarel.answersheet.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ScoreAdapter extends BaseAdapter {
        final ExamListFragment fragment;
        /**
         * Read by ClassItemClickListener to pass the exam id on.
         */
        String examId; // The exam id.
        /**
         * Fetched once in the constructor. ExamListAdapter builds a new adapter on every bind, so
         * a changed total appears on the next bind.
         */
        private int totalCount; // The exam total score.

        private List entries;

        public ScoreAdapter(ExamListFragment fragment, String examId, Map averageScore) {
            this.fragment = fragment;
            this.examId = examId;
            totalCount = QuestionDao.getTotalScore(examId);
            // Copying the entry set gives indexed access for getItem and getView. Keys must be
            // Integer class ids and values Integer averages, or the casts in getView throw
            // ClassCastException.
            entries = new ArrayList(averageScore.entrySet());
        }

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Object getItem(final int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Map.Entry entry = (Map.Entry) entries.get(position);
            final int classId = (Integer) entry.getKey();
            int score = (Integer) entry.getValue();
            // The class name is looked up on every bind of the row rather than cached.
            final String className = ClassDao.getClassName(classId);

            ScoreViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ScoreViewHolder(fragment);
                convertView = LayoutInflater.from(fragment.getActivity()).inflate(
                        R.layout.score_item_layout, null);
                viewHolder.scoreText = (TextView) convertView.findViewById(R.id.score_text);
                viewHolder.countText = (TextView) convertView.findViewById(R.id.count_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ScoreViewHolder) convertView.getTag();
            }

            viewHolder.scoreText.setText(className);
            // For a score of 85 with a total of 100, the text is 85/100.
            SpannableStringBuilder ssb = new SpannableStringBuilder(score + "/" + totalCount);
            // The end index equals the number of digits in the score: (85 + "/").length() - 1 = 2,
            // so the span covers "85" but not the slash or the total. The size is 30dp converted
            // to pixels.
            ssb.setSpan(new AbsoluteSizeSpan(DisplayUtils.dipToPx(fragment.getActivity(), 30.0F)),
                    0, (score + "/").length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //字体大小  
            // The same range is colored red.
            ssb.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.red)), 
                    0, (score + "/").length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //字体颜色  
            viewHolder.countText.setText(ssb);

            // A new listener is set on each bind, so a recycled row opens the class it currently
            // shows.
            convertView.setOnClickListener(new ClassItemClickListener(this, className, classId));

            return convertView;
        }
    }
