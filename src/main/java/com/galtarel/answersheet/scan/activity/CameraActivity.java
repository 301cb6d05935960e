/*
 * Runs the answer-sheet camera: each OpenCV preview frame is handed to native processFrame, and
 * recognized results arrive as an admission number plus a map from question index to option
 * through getStuNumAndOptionsFromJNICallback. In experience mode the first accepted result opens
 * ExperienceResultActivity; otherwise LoadAnswersTask is queued on a single-thread executor.
 * handler is a CameraHandler bound to the main looper. onResume configures the native scanner
 * (sheet type, exam, options mask) before it enables the camera. onPause and onDestroy disable the
 * camera, and onDestroy also stops scanning, cancels the timeout timer and shuts down the
 * executor.
 */
package com.galtarel.answersheet.scan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.activity.BaseActivity;
import com.galtarel.answersheet.bean.AnswerDetail;
import com.galtarel.answersheet.bean.Question;
import com.galtarel.answersheet.bean.ScoreBreakdown;
import com.galtarel.answersheet.bean.Student;
import com.galtarel.answersheet.config.PreferenceKeys;
import com.galtarel.answersheet.db.QuestionDao;
import com.galtarel.answersheet.db.StudentDao;
import com.galtarel.answersheet.db.StuScoreDao;
import com.galtarel.answersheet.util.Logger;
import com.galtarel.answersheet.util.PhoneValidator;
import com.galtarel.answersheet.views.AnswerSheetCameraViev;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.opencv.android.CameraBridgeViewBase.CvCameraViewFrame;
import org.opencv.android.CameraBridgeViewBase.CvCameraViewListener2;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.Mat;

public class CameraActivity extends BaseActivity implements CvCameraViewListener2
{
	private static final String TAG = "CameraActivity";
	String examId;
	/**
	 * Counts calls to calculateScore, including calls whose admission number matched no student.
	 */
	int processedCount = 0;
	long startTime, endTime;
	/**
	 * Bound to the main looper, so its messages and posted tasks run on the UI thread.
	 */
	Handler handler = new CameraHandler(this, Looper.getMainLooper());
	boolean detectionEnabled = false, flashOn = false;
	private Timer timer;
	private TimerTask timerTask;
	private View placeholderView;
	boolean experienceMode;
	AnswerSheetCameraViev cameraView;
	ImageView actionButton;
	View maskLayer;
	TextView statusText;
	PopupWindow popupWindow;
	/**
	 * One worker thread, so queued tasks run one at a time in the order they were submitted.
	 */
	ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * If OpenCV initialisation fails, only an error is logged and the two native libraries are not
	 * loaded here.
	 */
	static
	{
		if (!OpenCVLoader.initDebug())
		{
			Logger.error(TAG, "opencv 初始化错误");
		}
		else
		{
			System.loadLibrary("opencv_java");
			System.loadLibrary("process_frame");
		}
	}


	/**
	 * Turns the recognized map into AnswerDetail rows for one admission number. For each entry,
	 * the first character of the value is kept as the choice, and the index is resolved to a
	 * question id for this exam; entries with no question (-1) are dropped. An empty value string
	 * throws StringIndexOutOfBoundsException.
	 */
	List buildAnswerList(final Map map, final String stuNum)
	{
		final List<AnswerDetail> answers = new ArrayList<>();
		final Set<Map.Entry<Integer, String>> set = map.entrySet();
		// 循环保存答案数据
		for (final Map.Entry<Integer, String> entry : set)
		{
			final int questionIndex = entry.getKey();
			final String selected = entry.getValue().substring(0, 1);

			final AnswerDetail answer = new AnswerDetail();
			answer.setExamId(String.valueOf(questionIndex));
			final int questionId = QuestionDao.getQuestionId(this.examId, String.valueOf(questionIndex));
			if (-1 == questionId)
			{
				Logger.debug(TAG, "跳过该选项");
				continue;
			}
			answer.setClassName(questionId + "");
			answer.setStudentNo(this.examId);
			answer.setQuestionId(selected);
			answer.setAnswer(stuNum);
			// 根据学生准考证号获取扩展字段
			final Student student = StudentDao.getStudentByAdmissionId(stuNum);
			// The student id, class id and name fields are filled only when the admission id matches a
			// student.
			if (student != null)
			{
				final int stuId = student.getStuId();
				final int classId = student.getClassId();
				answer.setScore(stuId + "");
				answer.setRemark(classId + "");
				answer.setExtra(student.getStuName());
			}
			answers.add(answer);
		}
		return answers;
	}

	/**
	 * 开始提示浮动动画
	 */
	final void startHintAnimation()
	{
		final TextView tv = (TextView) this.findViewById(R.id.camera_tv);
		tv.setVisibility(View.VISIBLE);
		final DisplayMetrics dm = new DisplayMetrics();
		this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		final int screenHeight = dm.heightPixels;
		// The hint moves from 30 px above its place down by the full screen height every 1200 ms,
		// and repeats practically without end.
		final TranslateAnimation ta = new TranslateAnimation(0f, 0f, -30, screenHeight);
		ta.setRepeatCount(Integer.MAX_VALUE);
		ta.setDuration(1200);
		tv.setAnimation(ta);
		ta.start();
	}


	/**
	 * Scores one sheet. An answer whose question is found counts as right when its stored choice
	 * equals the question's answer, ignoring case, and then adds that question's score parsed as
	 * an integer; answers whose question is missing count neither way. For example, answers worth
	 * 2, 3 and 4 with only the last one wrong return 5, with 2 right and 1 wrong. A score record
	 * is inserted only when the admission number matches a student.
	 */
	public int calculateScore(final List answerDetails, final String examId, final String stuNum)
	{
		Logger.debug(TAG, "开始计算分数");
		int totalScore = 0;
		int choiceRight = 0;
		int choiceWrong = 0;

		for (int i = 0; i < answerDetails.size(); i++)
		{
			final AnswerDetail answerDetail = (AnswerDetail) answerDetails.get(i);
			final Question question = QuestionDao.getQuestionById(answerDetail.getClassName());
			if (null == question) continue;
			Logger.debug(TAG,
					"i = " + i + ", selected = " + answerDetail.getQuestionId() + ", answer = " + question.getAnswer() + ", qqIndex = " + question.getQuestionIndex()
							+ ", question_id = " + question.getQuestionId() + ", questionIndex = " + answerDetail.getExamId());
			if (question.getAnswer().equalsIgnoreCase(answerDetail.getQuestionId()))
			{
				//完全的
				totalScore += Integer.valueOf(question.getScore()).intValue();
				choiceRight++;
			}
			else
			{
				//不对
				choiceWrong++;
			}
		}
		final Student student = StudentDao.getStudentByAdmissionId(stuNum);
		if (student != null)
		{
			Logger.debug(TAG, student.getClassId() + " : stuNum = " + stuNum);
			final int stuId = student.getStuId();
			final int classId = student.getClassId();
			final ScoreBreakdown scoreBreakdown = new ScoreBreakdown();
			scoreBreakdown.setWrongCount(Integer.valueOf(examId));
			scoreBreakdown.setPartialCount(stuId);
			scoreBreakdown.setMissCount(totalScore);
			scoreBreakdown.setTotalQuestions(classId);
			scoreBreakdown.setTotalScore(choiceWrong);
			scoreBreakdown.setRank(choiceRight);
			StuScoreDao.insertScore(scoreBreakdown);
		}
		processedCount++;
		return totalScore;
	}

	/**
	 * Replaces a popup that is still showing with a new full-screen one holding the name and
	 * score, and posts SmartScoringStartedTask to the handler to run one second later. A previous
	 * popup that is no longer showing is simply replaced.
	 */
	public void showResultPopup(final String stu_name, final String stu_score)
	{
		final LayoutInflater inflater = LayoutInflater.from(this);
		final View view = inflater.inflate(R.layout.answer_sheet_result_popup_layout, null);
		if (null != popupWindow)
		{
			if (popupWindow.isShowing())
			{
				popupWindow.dismiss();
				popupWindow = null;
			}
		}
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setContentView(view);
		final TextView stu_name_tv = (TextView) view.findViewById(R.id.stu_name);
		final TextView stu_score_tv = (TextView) view.findViewById(R.id.stu_score);
		stu_name_tv.setText(stu_name);
		stu_score_tv.setText(stu_score);
		//启动定时任务
		this.handler.postDelayed(new SmartScoringStartedTask(this), 1000L);
		// ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(false);
		popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}


	/**
	 * Maps 0 to 5 onto the letters A to F; any other index yields an empty string.
	 */
	public String indexToOption(int index)
	{
		String option = "";
		switch (index)
		{
			case 0:
				option = "A";
				break;
			case 1:
				option = "B";
				break;
			case 2:
				option = "C";
				break;
			case 3:
				option = "D";
				break;
			case 4:
				option = "E";
				break;
			case 5:
				option = "F";
				break;
			default:
		}
		return option;
	}

	public void onSheetProgress(final int progress)
	{
	}

	/**
	 * A number is rejected only when it is shorter than 4 characters and also fails
	 * PhoneValidator, so any value of 4 or more characters passes. A null or empty map returns
	 * before startTime is set, so the scan clock starts at the first usable result.
	 */
	public void getStuNumAndOptionsFromJNICallback(final Map map, final String stuNum)
	{
		Logger.debug(TAG, "Java层获取到选项和准考证号");
		if ((stuNum.length() < 4) && !PhoneValidator.isValid(stuNum))
		{
			Logger.debug(TAG, "准考证号不合法");
			return;
		}
		Logger.debug(TAG, "准考证号：" + stuNum);
		if (null == map || map.size() <= 0)
		{
			return;
		}
		if (0 == startTime)
		{
			startTime = System.currentTimeMillis();
		}
		// Experience mode shows the first accepted sheet and closes this screen, releasing the
		// native callback before finish.
		if (experienceMode)
		{
			//体验模式
			if (map.size() > 0 && stuNum.length() > 0)
			{
				final Intent intent = new Intent(getActivity(), ExperienceResultActivity.class);
				intent.putExtra("stu_admission_id", stuNum);
				intent.putExtra("exam_id", examId);
				startActivity(intent);
				this.releaseCallBack();
				finish();
			}
		}
		else
		{
			// In normal mode the sheet is handed to the worker thread and this screen stays open.
			executor.execute(new LoadAnswersTask(this, map, stuNum));
		}
	}

	@Override
	public void initViews()
	{
		// examId has to be numeric, because onResume and calculateScore parse it as an integer.
		examId = getIntent().getStringExtra("exam_id");
		experienceMode = getIntent().getBooleanExtra("isExperience", false);
		if (experienceMode)
		{
			timer = new Timer();
			timerTask = new TimeoutTimerTask(this);
			// TimeoutTimerTask fires once, 10 seconds later, on the Timer's own thread, unless
			// onDestroy cancels it first.
			timer.schedule(timerTask, 1000l * 10);
		}
		cameraView = (AnswerSheetCameraViev) this.findViewById(R.id.answer_sheet_camera_view);
		cameraView.setVisibility(View.VISIBLE);
		cameraView.setCvCameraViewListener(this);
		//设置摄像头触摸事件监听
		cameraView.setOnTouchListener(new CameraTouchListener(this));
		placeholderView = this.findViewById(R.id.cameraPlaceHolderView);
		((ImageView) this.findViewById(R.id.camera_finish)).setOnClickListener(new FinishOrSubmitClickListener(this));
		((ImageView) this.findViewById(R.id.camera_help)).setOnClickListener(new ScanGuideClickListener(this));
		actionButton = (ImageView) this.findViewById(R.id.camera_led);
		actionButton.setOnClickListener(new FlashToggleClickListener(this));
		maskLayer = findViewById(R.id.camera_cover);
		statusText = (TextView) findViewById(R.id.camera_action_tv);
	}

	public native void postStuNumAndOptions2Java(Map map, String stuNum);

	public native void processFrame(long inputMatAddr, long outputMatAddr);

	public native void releaseCallBack();

	public native void scanStart(int examId);

	public native void scanStop();

	public native void setDetectError();

	public native void setOptionsMask(boolean[] optionsMask, int maskSize);

	public native void setSheetType(int type);

	@Override
	public void onBackPressed()
	{
		// With no recognized sheet the screen closes with RESULT_OK. Otherwise the milliseconds
		// since the first result (90 seconds gives 90000) go to SubmitTimingTask, and the activity
		// is not finished here.
		if (!experienceMode)
		{
			if (0 == startTime)
			{
				setResult(Activity.RESULT_OK);
				finish();
			}
			else
			{
				endTime = System.currentTimeMillis();
				final int timing = ( int ) (endTime - startTime);
				//提交该科目最终扫描的时长
				new SubmitTimingTask(this).execute(new Integer[]{timing});
			}
		}
		else
		{
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	@Override
	public Mat onCameraFrame(CvCameraViewFrame inputFrame)
	{
		// The same Mat address is passed as input and output, so processFrame works on the RGBA
		// frame in place, and that same Mat is returned for display.
		Mat output = inputFrame.rgba();
		long inputMatAddr = output.getNativeObjAddr();
		long outputMatAddr = output.getNativeObjAddr();
		processFrame(inputMatAddr, outputMatAddr);
		return output;
	}

	@Override
	public void onCameraViewStarted(int width, int height)
	{
		Logger.debug(TAG, "onCameraViewStarted： " + width + "=" + height);
	}

	@Override
	public void onCameraViewStopped()
	{

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.answer_sheet_camera_layout);
		initViews();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (null != popupWindow)
		{
			if (popupWindow.isShowing())
			{
				popupWindow.dismiss();
				popupWindow = null;
			}
		}
		// scanStop runs before the camera view is disabled; a popup that is no longer showing is
		// left untouched above.
		scanStop();
		if (null != cameraView)
		{
			cameraView.disableView();
		}
		if (null != timer)
		{
			timer.cancel();
		}
		if (null != timerTask)
		{
			timerTask.cancel();
		}
		// Sheets already handed over are still stored; the worker thread then ends.
		executor.shutdown();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Only the camera is stopped on pause; native scanning stops in onDestroy, and onResume
		// calls scanStart again.
		if (null != cameraView)
		{
			cameraView.disableView();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		setSheetType(60);
		// Creates LOG_DIR_PATH/examId/, the same folder where ExperienceResultActivity looks for
		// the sheet image.
		final File logDir = new File(PreferenceKeys.LOG_DIR_PATH);
		final File directory = new File(logDir.getAbsolutePath() + "/" + examId + "/");
		if (!directory.exists())
		{
			directory.mkdirs();
		}
		scanStart(Integer.valueOf(this.examId).intValue());
		if (!experienceMode)
		{
			// 通知JNI层当前科目的题目数量
			List<Question> questionList = QuestionDao.getQuestionsByExam(examId);
			int count = questionList.size();
			// The mask always has 60 slots, and the first count of them are true. With 25
			// questions, slots 0 to 24 are true and 25 to 59 false; with 60 or more questions, all
			// are true.
			boolean[] flags = new boolean[60];
			for (int i = 0; i < 60; i++)
			{
				flags[i] = i < count;
			}
			setOptionsMask(flags, 60);
		}

		// The camera starts only after the native side has been configured for this exam.
		cameraView.enableView();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
	}

}
