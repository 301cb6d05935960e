/*
 * List adapter for ExamineResultActivity with one row per ScoreBreakdown. Each row shows a student
 * name looked up from getPartialCount, the getMissCount value as a bold score, and a progress bar
 * scaled against 60. Rows are recycled through an ExamineResultHolder kept in the view tag. Each
 * bind attaches a StudentAnswersLauncher for that row's index.
 */
package com.galtarel.answersheet.exam.activity;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.bean.ScoreBreakdown;
import com.galtarel.answersheet.bean.Student;
import com.galtarel.answersheet.db.StudentDao;
import com.galtarel.answersheet.util.DisplayUtils;

import java.util.List;

	class StudentScoreAdapter extends BaseAdapter {
		final ExamineResultActivity activity;
		List<ScoreBreakdown> items;

		public StudentScoreAdapter(ExamineResultActivity activity, List<ScoreBreakdown> items) {
			this.activity = activity;
			this.items = items;
		}

		/**
		 * Edits the list given to the constructor in place, so the caller's list changes too.
		 * Passing that same list empties it before the copy. No refresh is triggered here, so the
		 * list view updates only after notifyDataSetChanged is called.
		 */
		public void replaceItems(List<ScoreBreakdown> newItems) {
			items.clear();
			items.addAll(newItems);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int index) {
			return items.get(index);
		}

		@Override
		public long getItemId(int index) {
			// The position doubles as the id, so ids follow list order and change when items are
			// replaced.
			return index;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			ScoreBreakdown breakdown = items.get(index);
			// getPartialCount is turned into a String here because StudentDao.getStudentById is
			// called with a String id.
			String studentId = breakdown.getPartialCount() + "";
			int score = breakdown.getMissCount();
			
			ExamineResultHolder holder;
			if (null == convertView) {
				holder = new ExamineResultHolder(activity);
				convertView = LayoutInflater.from(activity.getContext()).inflate(R.layout.lv_item_examine_result2, null);

				holder.indexView = (TextView) convertView.findViewById(R.id.textView_index2);
				holder.questionView = (TextView) convertView.findViewById(R.id.textView_question);
				holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);
				convertView.setTag(holder);
			} else {
				holder = (ExamineResultHolder) convertView.getTag();
			}

			// A database lookup runs for every bound row, on the UI thread, with no caching
			// between binds.
			Student student = StudentDao.getStudentById(studentId);
			if (null != student) {  //查到学生
				holder.indexView.setText(student.getStuName());
			} else {  //查不到学生
				holder.indexView.setText("\u672a\u77e5");
			}

			//处理score的样式
			SpannableStringBuilder sb = new SpannableStringBuilder(score + "\u5206");
			StyleSpan bld = new StyleSpan(Typeface.BOLD);
			// The spans end one character short, so only the digits are bold and sized 25sp, not
			// the trailing suffix character; for score 45 the text has 3 characters and the spans
			// cover 0 to 2.
			sb.setSpan(bld, 0, sb.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //加粗
			AbsoluteSizeSpan absSize = new AbsoluteSizeSpan(DisplayUtils.spToPx(activity.context, 25.0F));
			sb.setSpan(absSize, 0, sb.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //改变文字大小

			holder.questionView.setText(sb);
			// Integer division scales against 60, so 45 gives 75 and 30 gives 50; a score above 60
			// gives over 100, which ProgressBar clamps to its maximum.
			holder.progressBar.setProgress((100 * score) / 60);

			// A fresh launcher is set on every bind, so a recycled row opens the index it
			// currently shows, not the one it was created for.
			convertView.setOnClickListener(new StudentAnswersLauncher(this, index));
			return convertView;
		}
	}
