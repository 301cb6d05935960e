/*
 * Lists per-question results of an exam. Each row pairs a question with its wrong-answer count and
 * shows the row number, the question number in large bold orange text, the correct rate as a
 * percent and a progress bar. Rows are copied from the map's entry set in its iteration order, at
 * construction or by setItems, and totalCount divides every rate. Tapping a row opens the
 * statistics screen for that question through QuestionClickListener.
 */
package com.galtarel.answersheet.exam.activity;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.bean.Question;
import com.galtarel.answersheet.util.DisplayUtils;
import com.galtarel.answersheet.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

class ExamineResultAdapter extends BaseAdapter {
    final ExamineResultActivity activity;

    /**
     * Raw list of Map.Entry<Question, Integer> objects; getView casts each element back to that
     * type.
     */
    List items = new ArrayList();

    private int totalCount;

    public ExamineResultAdapter(ExamineResultActivity activity, Map<Question, Integer> wrongAnswerNumbers, int totalCount) {
        this.activity = activity;

        Iterator<Entry<Question, Integer>> entries = wrongAnswerNumbers.entrySet().iterator();
        while (entries.hasNext()) {
            Entry<Question, Integer> entry = entries.next();
            items.add(entry);
            Logger.debug(activity.tag, "key=" + entry.getKey().getQuestionIndex() + ", value=" + entry.getValue());
        }

        this.totalCount = totalCount;
    }

    /**
     * Clears only the rows; the list redraws only after notifyDataSetChanged is called on the
     * adapter.
     */
    public void clearItems() {
        items.clear();
    }

    /**
     * Replaces all rows and the divisor; as with clearItems, no change notification is sent here.
     */
    public void setItems(Map<Question, Integer> wrongAnswerNumbers, int totalCount) {
        items.clear();

        Iterator<Entry<Question, Integer>> entries = wrongAnswerNumbers.entrySet().iterator();
        while (entries.hasNext()) {
            Entry<Question, Integer> entry = entries.next();
            items.add(entry);
            Logger.debug(activity.tag, "key=" + entry.getKey().getQuestionIndex() + ", value=" + entry.getValue());
        }

        this.totalCount = totalCount;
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

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExamineResultItemHolder holder = null;

        Question question = ((Entry<Question, Integer>) items.get(position)).getKey();
        int index = Integer.valueOf(question.getQuestionIndex());
        int wrongNum = ((Entry<Question, Integer>) items.get(position)).getValue();

        // Integer math: with totalCount 40 and wrongNum 6, rightNum is 34 * 100 / 40 = 85.
        // totalCount must be non-zero, since it is the divisor.
        int rightNum = totalCount - wrongNum;
        rightNum = rightNum * 100 / totalCount;

        // Reuses the row view and its holder when the list recycles one, so findViewById runs only
        // on inflation.
        if (null == convertView) {
            holder = new ExamineResultItemHolder(activity);

            convertView = LayoutInflater.from(activity.getContext()).inflate(R.layout.item_question_result,
                    null);

            holder.indexView = (TextView) convertView.findViewById(R.id.tv_exam_num);
            holder.questionView = (TextView) convertView.findViewById(R.id.tv_index_num);
            holder.percentView = (TextView) convertView.findViewById(R.id.tv_correct_rate);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_correct_rate);

            convertView.setTag(holder);
        } else {
            holder = (ExamineResultItemHolder) convertView.getTag();
        }

        holder.indexView.setText("" + (position + 1));

        // The spans end at length() - 2, so only the digits are styled and the two-character
        // suffix keeps the TextView's own look. For example, in "12号题" only "12" is styled.
        SpannableStringBuilder builder = new SpannableStringBuilder(String.valueOf(index) + "号题");
        /**
         * 设置文字颜色
         */
        builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(
                R.color.admin_text_color_orange)), 0, builder.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        /**
         * 设置文字加粗
         */
        builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, builder.length() - 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        /**
         * 设置文字的大小
         */
        builder.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(activity.context, 28.0f)),
                0, builder.length() - 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.questionView.setText(builder);

        // Likewise only the number is bold and enlarged; the trailing % sign is outside both
        // spans.
        SpannableStringBuilder rateBuilder = new SpannableStringBuilder(rightNum + "%");
        rateBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, rateBuilder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rateBuilder.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(activity.context, 25.0f)),
                0, rateBuilder.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.percentView.setText(rateBuilder);

        // The bar gets the same integer percentage as the text.
        holder.progressBar.setProgress(rightNum);
        // A fresh listener is set on every bind, so a recycled row opens the question it currently
        // shows.
        convertView.setOnClickListener(new QuestionClickListener(this, question));

        return convertView;
    }
}
