/*
 * Shows one exam's results for one class: a header with average score, total score and their
 * percentage, a list of student scores, and per-question wrong-answer counts. initViews reads the
 * class name, exam id and class id extras and builds the header. The first onResume fills the
 * score list, and a correction returning OK under request 2001 reloads it. loadStatistics counts
 * wrong answers per question for the chosen tab. The loaded and statsReady flags record whether
 * the score adapter exists and whether the statistics match the data.
 */
package com.galtarel.answersheet.exam.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.activity.BaseActivity;
import com.galtarel.answersheet.bean.AnswerDetail;
import com.galtarel.answersheet.bean.Question;
import com.galtarel.answersheet.db.AnswerDao;
import com.galtarel.answersheet.db.QuestionDao;
import com.galtarel.answersheet.db.StuScoreDao;
import com.galtarel.answersheet.util.DisplayUtils;
import com.galtarel.answersheet.util.Logger;
import com.galtarel.answersheet.util.MapUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：考试结果列表页面
 */
public class ExamineResultActivity extends BaseActivity {

	ListView answerListView;
	ListView statListView;
	String examId;
	String classId;
	private String className;
	private ExamineResultAdapter statAdapter;
	private StudentScoreAdapter  answerAdapter;
	Button doneButton,backButton;
	String tag = getClass().getSimpleName();
	int selectedIndex = 0;
	/**
	 * True once onResume has created answerAdapter; onActivityResult checks it before touching the
	 * adapter.
	 */
	private boolean loaded = false;
	/**
	 * Set after loadStatistics runs and cleared when a correction returns OK, marking the counts
	 * as stale.
	 */
	boolean statsReady = false;

	/**
	 * For each question, counts the class's stored answers that differ from the key, ignoring
	 * case, and keeps the counts in question order before MapUtil.sortByValue reorders them.
	 * Example: 40 answers with 12 mismatches give 12. A positive tabId fills or updates the
	 * statistics adapter; zero or less only clears an existing one. statsReady is set in both
	 * cases.
	 */
	void loadStatistics(int tabId) {

		// 获取测试的所有问题
		List<Question> questions = QuestionDao.getQuestionsByExam(examId);
		Logger.debug(tag, "questions = " + questions.size());
		Map<Question, Integer> wrongs = new LinkedHashMap<Question, Integer>();
		// 统计错误
		for (int i = 0; i < questions.size(); i++) {
			Question question = questions.get(i);
			// 获取学生答案
			int wrongCount = 0;
			List<AnswerDetail> answers = AnswerDao
					.getAnswersByExamQuestionClass(examId,
							question.getQuestionId(), classId);
			for (AnswerDetail answer : answers) {
				Logger.debug(tag, "StuAnswer = " + answer.getQuestionId() + ", "
						+ question.getAnswer());
				// AnswerDetail.getQuestionId() holds the student's answer here, as in
				// ChangeExamActivity.
				if (!question.getAnswer().equalsIgnoreCase(
						answer.getQuestionId())) {
					wrongCount++;
				}
			}

			Logger.debug(tag, "i = " + i + "question_index = "
					+ question.getQuestionIndex());
			wrongs.put(question, wrongCount);
		}
		Map<Question, Integer> wrongs2 = MapUtil.sortByValue(wrongs);
		if (0 < tabId) {
			if (null == statAdapter) {
				statAdapter = new ExamineResultAdapter(this, wrongs2, tabId);
				statListView.setAdapter(statAdapter);
			} else {
				statAdapter.setItems(wrongs2, tabId);
				statAdapter.notifyDataSetChanged();
			}
		} else {
			if (null != statAdapter) {
				statAdapter.clearItems();
				statAdapter.notifyDataSetChanged();
			}
		}
		statsReady = true;
	}

	@Override
	public void initViews() {
		initTitleBar();
		answerListView = (ListView) findViewById(R.id.listViewAnswers);
		statListView = (ListView) findViewById(R.id.lv_statistics);
		className = getIntent().getStringExtra("class_name");
		setTitleText(className);
		examId = getIntent().getStringExtra("exam_id");
		classId = getIntent().getStringExtra("class_id");
		
		doneButton = (Button) findViewById(R.id.btn_done);
		doneButton.setOnClickListener(new ExamineResultFirstTabListener(this));
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new ExamineResultSecondTabListener(this));
		// The percentage is truncated: average 72 of total 90 gives "72/90=平均分/总分=80%". With a
		// total of 0 the double division gives NaN or Infinity, which the int cast turns into 0 or
		// Integer.MAX_VALUE.
		int total = QuestionDao.getTotalScore(examId);
		int avg = StuScoreDao.getAverageScore(examId, classId);
		String text = avg +"/" +total + "=平均分/总分=" + (int)(avg*1.0*100.0/total)+"%";
		SpannableStringBuilder stadentScore = new SpannableStringBuilder(text);
		// End index (avg + "/").length() - 1 is the digit count of the average, so both spans
		// cover only "72".
		stadentScore.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(getContext(), 25)), 0,
				(avg+"/").length()-1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		stadentScore.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tab_bg_color)), 0, (avg+"/").length()-1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The size span runs from after the last "=" to the end, covering "80%"; the colour span
		// stops one short, leaving "%" uncoloured.
		stadentScore.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(getContext(), 25)), text.lastIndexOf("=")+1,
				text.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		stadentScore.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tab_bg_color)), text.lastIndexOf("=")+1, text.length()-1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		((TextView)findViewById(R.id.xueshengfenshu)).setText(stadentScore);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 2001 returning RESULT_OK reloads the score list and hands RESULT_OK back to
		// the exam list. Clearing statsReady marks the statistics for recomputation.
		if (Activity.RESULT_OK == resultCode
				&& 2001 == requestCode) {
			// The list is fetched even before the first resume, but only applied when the adapter
			// exists.
			List scores = StuScoreDao.getScoresByExamAndClass(
					examId, classId);
			// A recreated screen gets the result before its first onResume, which loads the list.
			if (loaded) {
				answerAdapter.replaceItems(scores);
				answerAdapter.notifyDataSetChanged();
			}
			statsReady = false;
			setResult(Activity.RESULT_OK);
			Logger.debug(tag, "更新列表");
			Logger.debug(tag, "纠错返回");			
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score_review);
		initViews();
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// The list and adapter are built only on the first resume. Later reloads come through
		// onActivityResult.
		if(!loaded) {
			List scores = StuScoreDao.getScoresByExamAndClass(examId, classId);
			// Later refreshes go through replaceItems on this same adapter.
			answerAdapter = new StudentScoreAdapter(this, scores);
			answerListView.setAdapter(answerAdapter);
			loaded = true;
		}
	}
	

}
