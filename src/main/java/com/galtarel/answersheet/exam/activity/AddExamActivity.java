/*
 * Builds an exam answer key from a chosen range of question numbers, and saves it as one exam plus
 * one question record per row. updateQuestionRange adds or removes rows in questionContainer so
 * that they always run in ascending order. Each row carries its 1-based number as the tag of its
 * index text, a RadioGroup for the correct option, and a score button. The rows themselves are the
 * shared state that validation, totals, building records and saving all read. The save button runs
 * checkAllAnswered and saveExam before the activity finishes with RESULT_OK.
 */
package com.galtarel.answersheet.exam.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.activity.BaseActivity;
import com.galtarel.answersheet.bean.PaperRecord;
import com.galtarel.answersheet.bean.Question;
import com.galtarel.answersheet.db.ExamDao;
import com.galtarel.answersheet.db.QuestionDao;
import com.galtarel.answersheet.util.DisplayUtils;
import com.galtarel.answersheet.util.Logger;
import com.galtarel.answersheet.views.ConfirmDialog;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 该类是创建测验的类，包括关于测验的一系列操作
 */
public class AddExamActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AddExamActivity";

    /**
     * Set from the intent in initViews; when true, new rows show the placeholder "分值" instead of a
     * default score of "1", so checkAllAnswered forces a score to be picked.
     */
    private boolean isFirstAdd = false;
    /**
     * Today's date as yyyy.MM.dd, fixed at initViews; used both in the exam name and when
     * inserting the exam.
     */
    private String dateText;

    private View summaryView;
    View rangeStartLayout, rangeEndLayout;
    private TextView countText, scoreText;
    TextView rangeStartText, rangeEndText;
    LinearLayout questionContainer;
    private Button saveButton;

    private View menuView;
    PopupWindow menuPopup;

    private PopupWindow tipPopup;
    /**
     * Maps a question number (the row tag, so 1-based) to a checked radio id; addQuestionRow reads
     * it to re-check a row that is rebuilt after the range changes.
     */
    Map answerMap = new HashMap<Integer, Integer>();

    @SuppressLint("NewApi")
    void showScorePopup(final Button view, final int questionIndex) {
        // Only one score popup exists at a time; an open one is dismissed before the new one is
        // built.
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
            menuPopup = null;
        }
        menuView = LayoutInflater.from(context).inflate(R.layout.popup_score, null);
        menuPopup = new PopupWindow(menuView, DisplayUtils.dipToPx(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView one = (TextView) menuView.findViewById(R.id.score_1);
        // Each of the four score choices gets the target button and its 0-based question index, so
        // the choice can be applied to that row.
        one.setOnClickListener(new ScoreOneClickListener(this, view, questionIndex));

        TextView two = (TextView) menuView.findViewById(R.id.score_2);
        two.setOnClickListener(new ScoreTwoClickListener(this, view, questionIndex));

        TextView three = (TextView) menuView.findViewById(R.id.score_3);
        three.setOnClickListener(new ScoreThreeClickListener(this, view, questionIndex));

        TextView four = (TextView) menuView.findViewById(R.id.score_4);
        four.setOnClickListener(new ScoreFourClickListener(this, view, questionIndex));

        // A transparent background together with outside touch lets a tap outside close the popup;
        // because it is not focusable, the row underneath stays usable.
        menuPopup.setBackgroundDrawable(new ColorDrawable(0));
        menuPopup.setOutsideTouchable(true);
        menuPopup.setFocusable(false);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int txtX = location[0];
        int txtY = location[1];
        Logger.debug(TAG, "txtX = " + txtX + " , txtY = " + txtY);
        // A fixed pixel height is used because the popup is not measured before it is shown.
        int popupHeight = 135;
        int popupWidth = menuPopup.getWidth();
        Logger.debug(TAG, "popupHeight = " + popupHeight + " , popupWidth = " + popupWidth);

        //显示在上方
        int menuX = txtX - (popupWidth - view.getWidth()) + view.getWidth() / 4;
        menuPopup.showAtLocation(view, Gravity.NO_GRAVITY, menuX, txtY - popupHeight);

    }

    /**
     * j is the 0-based position, and the row shows and stores j + 1. top inserts at index 0, which
     * is how rows above the current first one are prepended; answer is the initial score button
     * text.
     */
    private void addQuestionRow(String answer, boolean top, int j) {
        View parent = LayoutInflater.from(this).inflate(R.layout.add_exam_question, null);
        //每一道题题号
        final TextView text = (TextView) parent.findViewById(R.id.question_index);
        //每一道题目
        final View question = parent.findViewById(R.id.question_options);
        //每一道题目选项
        RadioGroup options = (RadioGroup) question.findViewById(R.id.options);
        //每一道题设置答案分值（上方分值）
        final Button scoreButton = (Button) question.findViewById(R.id.score);
        scoreButton.setText(answer);
        final int questionIndex = j;
        scoreButton.setOnTouchListener(new AddExamButtonTouchListener(this, scoreButton, questionIndex));
        text.setText((j + 1) + ". ");
        text.setTag(j + 1);
        // restore selected position
        Integer selectedId = (Integer) answerMap.get(text.getTag());
        if (selectedId != null) {
            options.check(selectedId);
        }
        if (top) {
            questionContainer.addView(parent, 0);
        } else {
            questionContainer.addView(parent);
        }
        options.setOnCheckedChangeListener(new AddExamRadioListener(this, text));
    }
    //显示总分
    void showTotalScore(int totalScore) {
        // "总分：" is three characters, so spans from 3 to length - 1 cover only the digits. For a
        // total of 12, the text "总分：12分" has length 6, and [3,5) covers "12". StyleSpan(1) is
        // bold.
        SpannableStringBuilder builder = new SpannableStringBuilder("总分：" + totalScore + "分");
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.tv_top_red));
        builder.setSpan(redSpan, 3, builder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DisplayUtils.spToPx(getContext(), 28));
        builder.setSpan(sizeSpan, 3, builder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(1);
        builder.setSpan(styleSpan, 3, builder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreText.setText(builder);
    }

    private void showExitDialog() {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", "测验还没有保存，确定要离开吗？");
        dialog.setArguments(bundle);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, and theme 0 keeps the default theme.
        dialog.setStyle(1, 0);
        dialog.setCallback(new AddExamDialogListener(this));
        dialog.show(getSupportFragmentManager(), "addTest");

    }

    // 保存考试
    private boolean saveExam() {
        // 检查是否全都选择
        if (!checkAllAnswered()) {
            return false;
        }

        // The name is built before the exam is inserted, so the same-day count in buildExamName
        // does not include the exam being saved.
        String name = this.buildExamName();
        // 保存到数据库
        return QuestionDao.insertQuestions(buildQuestions(ExamDao.insertExam(name, dateText)));
    }

    private boolean checkAllAnswered() {
        // 检查是否填写完成选项
        int count = questionContainer.getChildCount();
        boolean checked = false;
        boolean isScore = false;
        for (int i = 0; i < count; i++) {
            View parent = questionContainer.getChildAt(i);
            RadioGroup radio = (RadioGroup) parent.findViewById(R.id.options);
            // RadioGroup returns -1 when nothing is checked, so any id > 0 counts as answered.
            checked = radio.getCheckedRadioButtonId() > 0;
            if (!checked) {
                TextView tv = (TextView) parent.findViewById(R.id.question_index);
                showToast(tv.getText() + "题未勾选答案");
                return false;
            }

            Button button = (Button) parent.findViewById(R.id.score);
            // The placeholder text still on the button means no score was picked for this row.
            isScore = "分值".equalsIgnoreCase(button.getText().toString());
            if (isScore) {
                TextView tv = (TextView) parent.findViewById(R.id.question_index);
                showToast(tv.getText() + "题未选择分值");
                return false;
            }
        }
        return true;
    }

    /**
     * 统计总分
     *
     * @return total score
     */
    final int calculateTotalScore() {
        int totalScore = 0;
        for (int i = 0; i < questionContainer.getChildCount(); i++) {
            View buttonParent = questionContainer.getChildAt(i);
            Button button = (Button) buttonParent.findViewById(R.id.score);
            String s = button.getText().toString();
            // Placeholder rows add nothing. Any other button text must parse as an integer, or
            // Integer.valueOf throws NumberFormatException.
            if (!"分值".equals(s)) {
                totalScore += Integer.valueOf(s);
            }
        }
        return totalScore;
    }

    /**
     * Expects every row to have a checked option, as checkAllAnswered guarantees; otherwise
     * findViewById(-1) gives no button. Records follow the container order, which is ascending by
     * question number.
     */
    public List<Question> buildQuestions(long examId) {
        //用list集合装每道题的相关内容
        List<Question> questions = new ArrayList<Question>();
        //每一道题目
        int count = questionContainer.getChildCount();
        //循环把每道题的相关内容存进list集合用于存数据库
        for (int i = 0; i < count; i++) {
            Question question = new Question();
            question.setExamId(String.valueOf(examId));
            LinearLayout parent = (LinearLayout) questionContainer.getChildAt(i);
            TextView textView = (TextView) parent.findViewById(R.id.question_index);
            // The question number comes from the row tag, not from the displayed "N. " text.
            question.setQuestionIndex(String.valueOf(((Integer) textView.getTag()).intValue()));
            RadioGroup radio = (RadioGroup) parent.findViewById(R.id.options);
            RadioButton button = (RadioButton) radio.findViewById(radio.getCheckedRadioButtonId());
            question.setAnswer(button.getText().toString().trim());
            TextView score = (TextView) parent.findViewById(R.id.score);
            question.setScore(score.getText().toString());
            questions.add(question);
        }
        return questions;
    }

    // 更新考卷范围
    @SuppressLint("NewApi")
    public void updateQuestionRange(int start, int end) {
        //每一道题目的数量
        int count = questionContainer.getChildCount();
        // oldStart and oldEnd are both -1 only when the container is empty, because both are read
        // under the same child-count check.
        int oldStart = -1;
        if (questionContainer.getChildCount() > 0) {
            View view = questionContainer.getChildAt(0);
            TextView text = (TextView) view.findViewById(R.id.question_index);
            oldStart = (Integer) text.getTag();
        }
        int oldEnd = -1;
        if (questionContainer.getChildCount() > 0) {
            View view = questionContainer.getChildAt(questionContainer.getChildCount() - 1);
            TextView text = (TextView) view.findViewById(R.id.question_index);
            oldEnd = (Integer) text.getTag();
        }

        //规定选择的范围比原来的范围大，就依次向上(start)方和向下(end)方去添加题目选项
        if (-1 != oldStart) {
            if (oldStart < start) {
                // Narrowing from the top, for example old 5..10 to new 7, removes 7 - 5 = 2 rows
                // from index 0.
                questionContainer.removeViews(0, start - oldStart);
            } else {
                // Widening upward, for example old 5 to new 3, calls addQuestionRows(2, 4, …,
                // true). This inserts indices 3 and then 2 at the top, giving rows 3, 4, 5…. When
                // start equals oldStart, the call adds nothing.
                addQuestionRows(start - 1, oldStart - 1, isFirstAdd ? "分值" : "1", true);
            }
        }
        if (-1 != oldEnd) {
            if (oldEnd <= end) {
                // For example old end 10 and new end 12 adds indices 10 and 11, which are shown as
                // 11 and 12. When the ends are equal, nothing is added.
                addQuestionRows(oldEnd, end, isFirstAdd ? "分值" : "1", false);
            } else {
                // Narrowing at the bottom removes the last oldEnd - end rows.
                questionContainer.removeViews(questionContainer.getChildCount() - (oldEnd - end), oldEnd - end);
            }
        }
        if (-1 == oldStart && -1 == oldEnd) {
            // On the first call, adds indices start - 1 to end - 1, which are shown as start to
            // end.
            addQuestionRows(start - 1, end, isFirstAdd ? "分值" : "1", false);
        }

        // 刷新数量
        saveButton.setVisibility(View.VISIBLE);
        if (View.GONE == summaryView.getVisibility()) {
            summaryView.setVisibility(View.VISIBLE);
        }
        String quanity = "共" + (end - start + 1) + "题";
        SpannableStringBuilder builder = new SpannableStringBuilder(quanity);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.tv_top_red));
        // Spans from 1 to length - 1 highlight only the number. For 20 questions, "共20题" has
        // length 4, and [1,3) covers "20".
        builder.setSpan(redSpan, 1, builder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DisplayUtils.spToPx(getContext(), 28));
        builder.setSpan(sizeSpan, 1, builder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(1);
        builder.setSpan(styleSpan, 1, builder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        countText.setText(builder);

        // The total is recomputed from the buttons, because added rows may already carry a default
        // score of 1.
        showTotalScore(calculateTotalScore());
    }

    public void addQuestionRows(int start, int end, String hint, boolean top) {
        if (top) {
            // Going downward while inserting each row at index 0 leaves the prepended rows in
            // ascending order. end is exclusive in both branches.
            for (int i = end - 1; i >= start; i--) {
                addQuestionRow(hint, top, i);
            }
        } else {
            for (int i = start; i < end; i++) {
                addQuestionRow(hint, top, i);
            }
        }
    }

    /**
     * 禁止编辑框输入法
     */
    public void disableSoftInput(EditText editText) {
        // Up to API 10, the field itself is made non-editable by keyboard. Later versions hide the
        // window's soft input and call setSoftInputShownOnFocus(false) through reflection.
        if (Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(editText, false);
            } catch (Exception e) {
                // Any reflection failure, such as a missing method, is only logged, leaving just
                // the window-level hiding in effect.
                Logger.error(TAG, e.getMessage());
            }
        }

    }

    /**
     * 选项字母转为下标（a-d 对应 0-3，其他为 0）
     */
    public int answerToIndex(String answer) {
        // Null or any text other than a–d falls through to 0, because equalsIgnoreCase(null) is
        // false.
        int pos = 0;
        if ("a".equalsIgnoreCase(answer)) {
            pos = 0;
        } else if ("b".equalsIgnoreCase(answer)) {
            pos = 1;
        } else if ("c".equalsIgnoreCase(answer)) {
            pos = 2;
        } else if ("d".equalsIgnoreCase(answer)) {
            pos = 3;
        }
        return pos;
    }

    @Override
    public void initViews() {
        setTitleText("创建测验，选择题目区间");
        initBackButton();

        Intent intent = getIntent();
        isFirstAdd = intent.getBooleanExtra("is_first_add_exam", false);
        // 默认日期为当前日期
        Date date = new Date();
        dateText = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(date);

        summaryView = findViewById(R.id.add_exam_summary);
        countText = (TextView) findViewById(R.id.exam_question_count);
        scoreText = (TextView) findViewById(R.id.exam_total_score);

        rangeStartLayout = findViewById(R.id.question_range_start);
        rangeStartText = (TextView) findViewById(R.id.range_start_text);
        rangeStartText.setOnTouchListener(new AddExamRangeStartTouchListener(this));
        // The start text gets tag 1 while the end text gets no tag; onClick treats a null end tag
        // as "end not chosen yet".
        rangeStartText.setTag(1);
        rangeStartText.setOnClickListener(new StartNumberClickListener(this));

        rangeEndLayout = findViewById(R.id.question_range_end);
        rangeEndText = (TextView) findViewById(R.id.range_end_text);
        rangeEndText.setOnTouchListener(new AddExamRangeEndTouchListener(this));
        rangeEndText.setOnClickListener(new EndNumberClickListener(this));

        questionContainer = (LinearLayout) findViewById(R.id.question_container);
        saveButton = (Button) findViewById(R.id.save_answer);
        saveButton.setOnClickListener(this);
    }


    /**
     * 构建答题卡 将题目与标准答案存入list列表
     *
     * @return list列表
     */
    public List<PaperRecord> buildAnswerRecords() {
        String name = this.buildExamName();
        List<PaperRecord> records = new ArrayList<PaperRecord>();
        int count = questionContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            PaperRecord record = new PaperRecord();
            record.setName(name);
            LinearLayout parent = (LinearLayout) questionContainer.getChildAt(i);
            TextView textView = (TextView) parent.findViewById(R.id.question_index);
            record.setId(((Integer) textView.getTag()).intValue());
            RadioGroup radio = (RadioGroup) parent.findViewById(R.id.options);
            RadioButton radioButton = (RadioButton) radio.findViewById(radio.getCheckedRadioButtonId());
            record.setRemark(radioButton.getText().toString().trim());
            TextView score = (TextView) parent.findViewById(R.id.score);
            record.setScore(Integer.valueOf(score.getText().toString()));
            record.setAnswer(dateText);
            records.add(record);
        }
        return records;
    }

    /**
     * 获取测验日期和名称
     *
     * @return 字符串
     */
    public String buildExamName() {
        // The first exam of a day has no number. Later ones get count + 1, so with two exams
        // already saved that day the suffix is 3.
        int count = ExamDao.countExamsByDate(dateText);
        return dateText + "测验" + (count == 0 ? "" : (count + 1));
    }

    @Override
    public void onBackPressed() {
        // Back never closes the activity directly; leaving is left to the confirm dialog's
        // callback.
        showExitDialog();
    }

    /**
     * 事件监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //完成测试添加
            case R.id.save_answer:
                // Rows are validated before the end-range check, and saveExam validates them
                // again. If saving returns false, the activity stays open with no toast here.
                if (checkAllAnswered()) {
                    if (rangeEndText.getTag() == null) {
                        showToast("请选择结束位置");
                        break;
                    } else if (saveExam()) {
                        showToast("保存成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because initViews looks up every view by id.
        setContentView(R.layout.activity_add_exam);
        initViews();
    }


}
