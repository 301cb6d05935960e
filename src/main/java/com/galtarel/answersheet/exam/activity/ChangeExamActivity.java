/*
 * Lets the user edit the stored answer key and per-question scores of one exam, then save them.
 * initViews reads the exam id, loads its questions from QuestionDao, builds one row per question
 * through showQuestions and addQuestionView, then checks each row's stored option and restores its
 * score. Each row carries the question id as its own tag and the question index as the tag of its
 * index label. collectAnswers reads those tags back, so rows and tags must stay in step.
 * Submitting checks every row, shows a progress dialog, passes the collected questions to
 * QuestionDao.updateQuestions and then starts ChangeExamSaveTask.
 */
package com.galtarel.answersheet.exam.activity;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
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
import com.galtarel.answersheet.bean.AnswerDetail;
import com.galtarel.answersheet.bean.Question;
import com.galtarel.answersheet.bean.ScoreBreakdown;
import com.galtarel.answersheet.db.AnswerDao;
import com.galtarel.answersheet.db.QuestionDao;
import com.galtarel.answersheet.util.DisplayUtils;
import com.galtarel.answersheet.util.Logger;
import com.galtarel.answersheet.views.ConfirmDialog;
import com.galtarel.answersheet.views.MessageDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：修改答案页面
 */
public class ChangeExamActivity extends BaseActivity implements View.OnClickListener {
	private final static String TAG = "ChangeTestActivity";
	/**
	 * Taken from the "exam_id" intent extra; submitAnswers parses it with Integer.valueOf, so it
	 * must be numeric there.
	 */
	String examId;

	/**
	 * At most one score popup is kept: showOptionPopup dismisses and drops any showing one before
	 * building a new one.
	 */
	PopupWindow popupWindow;
	private View popupView;
	private View summaryLayout;
	private TextView questionCountView;
	private TextView totalScoreView;
	/**
	 * Children are rows inflated from item_modify, in the same order as the loaded question list;
	 * the loops below cast each child to LinearLayout and index into it by position.
	 */
	LinearLayout questionContainer;
	private Button submitButton;
	MessageDialog progressDialog = new MessageDialog();

	/**
	 * Re-grades one student's stored answers against the current answer key, with the student id
	 * taken from score.getPartialCount() as a string. Each answer's getClassName() is the question
	 * id to look up, and its getQuestionId() is the chosen option. Example: answers right on
	 * questions worth 5 and 3 and wrong on one give correct 2, wrong 1, miss 8.
	 */
	ScoreBreakdown calculateScore(ScoreBreakdown score) {
		List<AnswerDetail> answers = AnswerDao.getAnswersByExamAndStudent(
				examId, score.getPartialCount() + "");
		int wrong = 0;
		int correct = 0;
		int miss = 0;
		for (int i = 0; i < answers.size(); i++) {
			AnswerDetail answer = answers.get(i);
			Question question = QuestionDao.getQuestionById(answer
					.getClassName());
			// An answer whose question is no longer found counts as neither right nor wrong.
			if (null == question) {
				continue;
			}
			// The comparison ignores case, so a stored "a" matches key "A". Only correct answers
			// add their question score; Integer.valueOf throws on a non-numeric score.
			if (!question.getAnswer().equalsIgnoreCase(answer.getQuestionId())) {
				wrong++;
			} else {
				correct++;
				miss += Integer.valueOf(question.getScore());
			}
		}
		// As on the scan path, the summed score of correct answers goes into missCount, the wrong
		// count into totalScore and the correct count into rank. The other fields are copied from the input.
		ScoreBreakdown newscore = new ScoreBreakdown();
		newscore.setCorrectCount(score.getCorrectCount());
		newscore.setRank(correct);
		newscore.setMissCount(miss);
		newscore.setTotalScore(wrong);
		newscore.setPartialCount(score.getPartialCount());
		newscore.setTotalQuestions(score.getTotalQuestions());
		newscore.setWrongCount(score.getWrongCount());
		Logger.debug(TAG, "成绩： " + newscore.getMissCount());
		return newscore;

	}

	/**
	 * Opens the four-choice score picker above a row's score button; each choice gets a listener
	 * holding this activity, that button and the zero-based row index.
	 */
	@SuppressLint("NewApi")
	void showOptionPopup(final Button txtTotalScore, final int index) {
		if (null != popupWindow && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		popupView = LayoutInflater.from(context).inflate(R.layout.layout_score_choice, null);
		// Width is 300 dp converted to pixels; height wraps the layout.
		popupWindow = new PopupWindow(popupView, DisplayUtils.dipToPx(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView a = (TextView) popupView.findViewById(R.id.a);
		TextView b = (TextView) popupView.findViewById(R.id.b);
		TextView c = (TextView) popupView.findViewById(R.id.c);
		TextView d = (TextView) popupView.findViewById(R.id.d);
		a.setOnClickListener(new ChangeExamScoreOneListener(this,txtTotalScore,index));
		b.setOnClickListener(new ChangeExamScoreTwoListener(this,txtTotalScore,index));
		c.setOnClickListener(new ChangeExamScoreThreeListener(this,txtTotalScore,index));
		d.setOnClickListener(new ChangeExamScoreFourListener(this,txtTotalScore,index));
		// 设置好参数之后再show
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// 设置点击窗口外边窗口消失
		popupWindow.setOutsideTouchable(true);
		// Not focusable, so key events such as Back still reach the activity rather than the
		// popup.
		popupWindow.setFocusable(false);
		int location[] = new int[2];
		// 获取分数按钮这个View的坐标
		txtTotalScore.getLocationOnScreen(location);
		int txtX = location[0];
		int txtY = location[1];
		Logger.debug(TAG, "txtX = " + txtX + " , txtY = " + txtY);

		// A fixed pixel height, not measured from the inflated layout, is used to lift the popup
		// above the button.
		int popupHeight = 135;
		int popupWidth = popupWindow.getWidth();
		Logger.debug(TAG, "popupHeight = " + popupHeight + " , popupWidth = "
				+ popupWidth);
		// Moves the popup left so its right edge lies a quarter button width past the button's
		// right edge. Example: button at x 500, width 80, popup 600 px wide gives 500 - 520 + 20 =
		// 0.
		txtX = txtX - (popupWidth - txtTotalScore.getWidth())
				+ txtTotalScore.getWidth() / 4;
		popupWindow
				.showAtLocation(txtTotalScore, Gravity.NO_GRAVITY, txtX, txtY
						- popupHeight);
	}

	/**
	 * Builds one row for a question and appends it to questionContainer. The row tag (question id)
	 * and index-label tag (question index) are what collectAnswers later reads back.
	 */
	private void addQuestionView(final Question question) {
		View item = LayoutInflater.from(this).inflate(R.layout.item_modify, null);
		item.setTag(question.getQuestionId());
		TextView txtQuestionIndex = (TextView) item.findViewById(R.id.index);
		View layoutQuestion = item.findViewById(R.id.question);

		RadioGroup radioGroup = (RadioGroup) layoutQuestion
				.findViewById(R.id.option);
		Button txtTotalScore = (Button) layoutQuestion
				.findViewById(R.id.txtTotalScore);
		txtTotalScore.setText(question.getScore());
		// Question index "3" becomes row index 2; a non-numeric index throws
		// NumberFormatException.
		int index = Integer.valueOf(question.getQuestionIndex()) - 1;
		txtTotalScore.setOnTouchListener(new ChangeExamTouchListener(this,txtTotalScore,index));
		txtQuestionIndex.setText(question.getQuestionIndex() + ". ");
		txtQuestionIndex.setTag(question.getQuestionIndex());
		radioGroup.setOnCheckedChangeListener(new ChangeExamRadioListener(this));
		questionContainer.addView(item);
	}

	/**
	 * 方法名：showTotalScore 方法描述：显示总得分 @param score 方法参数：
	 */
	void showTotalScore(int score) {
		// The spans run from 3, just past "总分：", to length - 1, so only the number is coloured,
		// enlarged to 28 sp and bold. Example: 85 gives "总分：85分", span [3, 5) covering "85". The
		// tag set on totalScoreView in initViews is not changed here.
		SpannableStringBuilder totalScoreStyle = new SpannableStringBuilder(
				"总分：" + score + "分");
		totalScoreStyle
				.setSpan(new ForegroundColorSpan(getResources().getColor(
						R.color.tab_bg_color)), 3, totalScoreStyle.length() - 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		totalScoreStyle.setSpan(
				new AbsoluteSizeSpan(
						DisplayUtils.spToPx(getContext(), 28)), 3,
				totalScoreStyle.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		totalScoreStyle.setSpan(new StyleSpan(Typeface.BOLD), 3,
				totalScoreStyle.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		totalScoreView.setText(totalScoreStyle);

	}

	/**
	 * 方法名：showExitConfirm 方法描述：弹出确认框
	 */
	private void showExitConfirm() {
		// Back press lands here; style 1 is DialogFragment.STYLE_NO_TITLE, and the dialog's answer
		// is handled by ChangeExamDialogListener.
		ConfirmDialog d = new ConfirmDialog();
		Bundle args = new Bundle();
		args.putString("title", "测验还没有保存，确定要离开吗？");
		d.setArguments(args);
		d.setStyle(1, 0);
		d.setCallback(new ChangeExamDialogListener(this));
		d.show(getSupportFragmentManager(), "addTest");
	}

	/**
	 * Reuses the single progressDialog instance, so its arguments are replaced before each show.
	 */
	private void showProgress() {
		Bundle args = new Bundle();
		args.putString("title", "正在更新数据库...");
		progressDialog.setArguments(args);
		progressDialog.setStyle(1, 0);
		progressDialog.show(getSupportFragmentManager(), "progress");
	}

	/**
	 * 方法名：submitAnswers 方法描述：收录修改结果，保存新的答案信息 方法参数：
	 */
	private void submitAnswers() {
		// Order: validate every row, show progress, read the rows, pass them to
		// QuestionDao.updateQuestions, and only then start the save task.
		if (!checkAllAnswered()) {
			return;
		}
		showProgress();
		// An exam id such as "007" is parsed to 7 and written back as "7" on every collected
		// question.
		List<Question> questions = collectAnswers(Integer.valueOf(examId));
		for (Question n : questions) {
			Logger.debug(TAG, n.toString());
		}
		QuestionDao.updateQuestions(questions);
		new ChangeExamSaveTask(ChangeExamActivity.this).execute();
	}

	/**
	 * 检查是否已考核所有题目
	 * 
	 * @return 方法参数：
	 */
	private boolean checkAllAnswered() {
		// Stops at the first row with no checked option (-1) and names it using the index label
		// text, which carries a trailing ". ", e.g. "第3. 题未勾选答案". An empty container passes.
		int n = questionContainer.getChildCount();
		for (int i = 0; i < n; i++) {
			LinearLayout ll = (LinearLayout) questionContainer.getChildAt(i);
			RadioGroup rg = (RadioGroup) ll.findViewById(R.id.option);
			int checkedRadio = rg.getCheckedRadioButtonId();
			if (-1 == checkedRadio) {
				TextView index = (TextView) questionContainer.getChildAt(i)
						.findViewById(R.id.index);
				showMessage("第" + index.getText() + "题未勾选答案");
				return false;
			}
		}
		return true;
	}

	/**
	 * Sums the current score-button texts of all rows; 0 with no rows, and any non-numeric text
	 * throws NumberFormatException.
	 */
	final int getTotalScore() {
		int n = questionContainer.getChildCount();
		int totalScore = 0;
		for (int i = 0; i < n; i++) {
			LinearLayout questionRow = (LinearLayout) questionContainer
					.getChildAt(i);
			Button txtTotalScore = (Button) questionRow
					.findViewById(R.id.txtTotalScore);
			String score = txtTotalScore.getText().toString();
			totalScore += Integer.valueOf(score);
		}
		return totalScore;
	}

	/**
	 * On API 10 and lower the input type is set to TYPE_NULL; later versions hide the keyboard for
	 * the window and call setSoftInputShownOnFocus(false) by reflection. If that call fails, the
	 * exception is only logged.
	 */
	public void disableSoftKeyboard(EditText editText) {
		if (Build.VERSION.SDK_INT <= 10) {
			editText.setInputType(InputType.TYPE_NULL);

		} else {
			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			try {
				Method method = EditText.class.getMethod(
						"setSoftInputShownOnFocus", new Class[] { boolean.class });
				method.setAccessible(true);
				method.invoke(editText, false);
			} catch (Exception e) {
				Logger.error(TAG, e.getMessage());
			}
		}
	}

	/**
	 * Appends the rows, makes the submit button and summary visible, and fills the count and total
	 * labels from the loaded list. Example: 20 questions give "共20题", with the span [1, 3) over
	 * "20".
	 */
	@SuppressLint("NewApi")
	public void showQuestions(List<Question> questions) {
		addQuestionViews(questions);
		submitButton.setVisibility(View.VISIBLE);

		// Only a GONE summary is switched on; GONE is read through the instance but is the View
		// constant.
		if (summaryLayout.GONE == summaryLayout.getVisibility()) {
			summaryLayout.setVisibility(View.VISIBLE);
		}

		int number = questions.size();
		SpannableStringBuilder totalQuestionStyle = new SpannableStringBuilder(
				"共" + number + "题");
		totalQuestionStyle
				.setSpan(new ForegroundColorSpan(getResources().getColor(
						R.color.tab_bg_color)), 1, totalQuestionStyle.length() - 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		totalQuestionStyle
				.setSpan(
						new AbsoluteSizeSpan(
								DisplayUtils.spToPx(getContext(), 28)), 1,
						totalQuestionStyle.length() - 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		totalQuestionStyle.setSpan(new StyleSpan(Typeface.BOLD), 1,
				totalQuestionStyle.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		questionCountView.setText(totalQuestionStyle);

		// This total comes from the stored scores; initViews rewrites the same label right after.
		int score = 0;
		for (int i = 0; i < questions.size(); i++) {
			score += Integer.valueOf(questions.get(i).getScore());
		}
		SpannableStringBuilder totalScoreStyle = new SpannableStringBuilder(
				"总分：" + score + "分");
		totalScoreStyle
				.setSpan(new ForegroundColorSpan(getResources().getColor(
						R.color.tab_bg_color)), 3, totalScoreStyle.length() - 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		totalScoreStyle.setSpan(
				new AbsoluteSizeSpan(
						DisplayUtils.spToPx(getContext(), 28)), 3,
				totalScoreStyle.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		totalScoreStyle.setSpan(new StyleSpan(Typeface.BOLD), 3,
				totalScoreStyle.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		totalScoreView.setText(totalScoreStyle);
	}

	/**
	 * 用户点击确定提交按钮后,先收集用户选择的答案信息。 方法名：collectAnswers 方法描述： @return 方法参数：
	 */
	public List<Question> collectAnswers(int examId) {
		// Builds fresh Question objects from the rows, not from the loaded ones, so only id, exam
		// id, index, answer and score are set. Every row must have a checked option, otherwise the
		// radio lookup yields null; submitAnswers ensures this through checkAllAnswered.
		List<Question> questions = new ArrayList<Question>();
		int n = questionContainer.getChildCount();

		Logger.debug(TAG, "childCount : " + n);

		for (int i = 0; i < n; i++) {
			LinearLayout questionRow = (LinearLayout) questionContainer
					.getChildAt(i);
			Question question = new Question();
			question.setQuestionId(String.valueOf(questionRow.getTag()));
			question.setExamId(String.valueOf(examId));

			TextView questionText = (TextView) questionRow
					.findViewById(R.id.index);
			String id = String.valueOf(questionText.getTag());
			// Round-trips through Integer, so an index tag "05" is stored as "5".
			question.setQuestionIndex(String.valueOf(Integer.valueOf(id)));

			RadioGroup rg = (RadioGroup) questionRow.findViewById(R.id.option);
			int radioButtonId = rg.getCheckedRadioButtonId();
			RadioButton radio = (RadioButton) rg.findViewById(radioButtonId);

			// The checked radio button's label text, trimmed, becomes the stored answer.
			question.setAnswer(radio.getText().toString().trim());
			Button score = (Button) questionRow
					.findViewById(R.id.txtTotalScore);
			question.setScore(score.getText().toString());
			questions.add(question);
		}
		return questions;
	}

	/**
	 * Appends rows in list order without clearing the container, so a second call would add
	 * duplicate rows.
	 */
	public void addQuestionViews(List<Question> questions) {
		int n = questions.size();
		for (int i = 0; i < n; i++) {
			addQuestionView(questions.get(i));
		}
	}

	/**
	 * Maps "a" to "d", ignoring case, to 0 to 3; any other value, including null, gives 0.
	 * Example: "C" gives 2, "E" gives 0.
	 */
	public int letterToIndex(String letter) {
		int index = 0;
		if ("a".equalsIgnoreCase(letter)) {
			index = 0;
		} else if ("b".equalsIgnoreCase(letter)) {
			index = 1;
		} else if ("c".equalsIgnoreCase(letter)) {
			index = 2;
		} else if ("d".equalsIgnoreCase(letter)) {
			index = 3;
		}
		return index;
	}

	/**
	 * The layout must be set before this runs. showQuestions must build the rows before the
	 * restore loop, which reads child i as the row for question i.
	 */
	@Override
	public void initViews() {
		setTitleText("修改答案");
		initTitleBar();
		examId = getIntent().getStringExtra("exam_id");
		summaryLayout = findViewById(R.id.layoutSummary);
		questionCountView = (TextView) findViewById(R.id.question_count);
		totalScoreView = (TextView) findViewById(R.id.total_score);
		questionContainer = (LinearLayout) findViewById(R.id.question_container);

		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		List<Question> questions = QuestionDao.getQuestionsByExam(examId);
		showQuestions(questions);
		int totalScore = 0;
		// 恢复界面上答案的原有信息
		for (int i = 0; i < questions.size(); i++) {
			LinearLayout questionRow = (LinearLayout) questionContainer
					.getChildAt(i);
			Question question = questions.get(i);
			Button t = (Button) questionRow.findViewById(R.id.txtTotalScore);
			t.setText(question.getScore() + "");

			RadioGroup options = (RadioGroup) questionRow
					.findViewById(R.id.option);
			// The stored answer's first letter picks the radio child: "B" minus 'A' is 1, the
			// second option.
			RadioButton o = (RadioButton) options.getChildAt(question
					.getAnswer().trim().charAt(0) - 'A');
			o.setChecked(true);
			totalScore += Integer.valueOf(question.getScore());
		}
		// Same styling as showTotalScore: the number spans from "总分：".length() (3) to just before
		// the trailing "分".
		SpannableStringBuilder str = new SpannableStringBuilder("总分：" + totalScore
				+ "分");
		str.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.tab_bg_color)), "总分：".length(), str.length() - 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		str.setSpan(
				new AbsoluteSizeSpan(
						DisplayUtils.spToPx(getContext(), 28)), "总分：".length(),
				str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		str.setSpan(new StyleSpan(Typeface.BOLD), "总分：".length(), str.length() - 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		totalScoreView.setText(str);
		// Keeps the loaded total as an Integer tag; showTotalScore does not update it.
		totalScoreView.setTag(totalScore);

	}

	/**
	 * Does not call super, so Back always goes through the confirm dialog instead of finishing
	 * directly.
	 */
	@Override
	public void onBackPressed() {
		showExitConfirm();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			if (checkAllAnswered()) {
				submitAnswers();
			}
			break;
		}

	}

	/**
	 * setContentView must come first because initViews looks its views up by id.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_exam);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
