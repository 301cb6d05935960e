/*
 * Builds the rows of the exam list from the fragment's exams list. Each row shows the exam name
 * and, depending on whether any class exists, either a scan button or a prompt to create a class.
 * The scan button carries a time summary from the exam statistics, and a nested list of class
 * averages appears once scores exist. The row icons get listeners that call back into the fragment
 * to scan, edit, delete or share. DAO lookups run on the UI thread every time a row is bound.
 */
package com.galtarel.answersheet.exam.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.bean.ExamInfo;
import com.galtarel.answersheet.db.ClassDao;
import com.galtarel.answersheet.db.ExamStatisticsDao;
import com.galtarel.answersheet.db.StuScoreDao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

class ExamListAdapter extends BaseAdapter {
        final ExamListFragment fragment;

        ExamListAdapter(ExamListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getCount() {
            // Count and items read the fragment's exams field directly, so after ReloadExamsTask
            // replaces that list it is notifyDataSetChanged that makes the rows update.
            return fragment.exams.size();
        }

        @Override
        public Object getItem(int position) {
            return fragment.exams.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids do not stay with an exam across reloads.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ExamInfo exam = (ExamInfo) fragment.exams.get(position);
            ExamListViewHolder viewHolder = null;
            // A new row inflates the layout once and caches its child views in a holder kept as
            // the tag. A recycled row reuses that holder, so every field below must be set on each
            // bind to overwrite the previous exam's state.
            if (convertView == null) {
                viewHolder = new ExamListViewHolder(fragment);
                convertView = LayoutInflater.from(fragment.getActivity()).inflate(
                        R.layout.exam_list_item_layout, null);
                viewHolder.contentView = convertView.findViewById(R.id.content);
                viewHolder.titleText = (TextView) convertView.findViewById(R.id.title_text);
                viewHolder.scanButton = (Button) convertView.findViewById(R.id.scan_btn);
                viewHolder.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_icon);
                viewHolder.changeIcon = (ImageView) convertView.findViewById(R.id.change_exam_icon);
                viewHolder.shareIcon = (ImageView) convertView.findViewById(R.id.share_icon);
                viewHolder.scoreList = (ListView) convertView.findViewById(R.id.score_list);
                viewHolder.scoreContainer = convertView
                        .findViewById(R.id.score_container);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ExamListViewHolder) convertView
                        .getTag();
            }

            // With at least one class the scan button shows and the no-class prompt hides; with
            // none it is the reverse.
            if (ClassDao.hasClasses()) { // Has classes created.
                viewHolder.scanButton.setVisibility(View.VISIBLE);
                viewHolder.scoreContainer.setVisibility(View.GONE);
            } else { // No class created.
                viewHolder.scanButton.setVisibility(View.GONE);
                viewHolder.scoreContainer.setVisibility(View.VISIBLE);
            }

            // When there is not any classes, user can't scan the answer sheet.
            // Directs user to createe a class first.
            viewHolder.scoreContainer.setOnClickListener(new NoClassClickListener(this));

            viewHolder.titleText.setText(exam.getName());

            // The pattern prints minutes, the ’ character as a literal, then seconds.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm’ss", Locale.CHINA);
            // statistics[0] is treated as the scanning time in milliseconds and statistics[1] as
            // the count shown before 次打分. exam.getId() must parse as an integer here, or
            // Integer.valueOf throws NumberFormatException.
            int statistics[] = ExamStatisticsDao.getStatisticsByExam(Integer.valueOf(exam.getId()));
            // Stays null when the exam has no scan time, and ShareClickListener then falls back to
            // its default phrase.
            String shareText = null;
            // A missing record or a zero time keeps the plain scan label.
            if (statistics == null || statistics[0] == 0) {
                viewHolder.scanButton.setText("扫描答题卡");
            } else {
                long millis = statistics[0];
                // Cost time for scanning this exam.
                Date date = new Date(millis);
                // The label reads "<minutes>’<seconds>秒完成<count>次打分！", and the same string is
                // later handed to the share listener.
                shareText = simpleDateFormat.format(date) + "秒完成"
                        + statistics[1] + "次打分！";
                viewHolder.scanButton.setText(shareText);
            }

            viewHolder.scanButton.setOnClickListener(new ScanClickListener(this, exam));

            // Set the class name and average score.
            Map<Integer, Integer> averageScore = StuScoreDao
                    .getClassAverages(exam.getId());
            // An empty map means no class has scores for this exam, so the nested list is hidden
            // and the plain background is used.
            if (averageScore.size() > 0) { // Scores has been calculated
                // A new ScoreAdapter is built on every bind, so the total score and class names
                // are fetched fresh each time.
                ScoreAdapter scoreAdapter = new ScoreAdapter(fragment, exam.getId(), averageScore);
                viewHolder.scoreList.setAdapter(scoreAdapter);
                // A ListView inside a list row is measured one row tall, so it gets the height of
                // all its rows.
                int height = 0;
                for (int i = 0; i < scoreAdapter.getCount(); i++) {
                    // This calls ScoreAdapter.getView with no recycled view, so each score row is
                    // inflated and bound here just for measuring, in addition to the rows the
                    // ListView creates itself.
                    View item = scoreAdapter.getView(i, null, viewHolder.scoreList);
                    // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural
                    // height. For example, three 48px rows with a 1px divider give 147px.
                    item.measure(0, 0);
                    height += item.getMeasuredHeight() + viewHolder.scoreList.getDividerHeight();
                }
                viewHolder.scoreList.getLayoutParams().height = height;
                viewHolder.scoreList.setVisibility(View.VISIBLE);
                viewHolder.contentView.setBackgroundResource(R.drawable.score_list_bg);
            } else { // Scores has not been calculated.
                viewHolder.contentView.setBackgroundResource(R.drawable.exam_item_bg);
                viewHolder.scoreList.setVisibility(View.GONE);
            }

            // Fresh listeners are attached on each bind, so a recycled row acts on the exam it now
            // shows rather than the one it was created for.
            viewHolder.changeIcon.setOnClickListener(new ChangeExamClickListener(this, exam));
            viewHolder.deleteIcon.setOnClickListener(new DeleteExamClickListener(this, exam));
            viewHolder.shareIcon.setOnClickListener(new ShareClickListener(this, shareText));
            return convertView;
        }
    }
