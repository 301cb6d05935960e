/*
 * Handles result messages on the looper it is given, keyed by what. Message 1 checks an admission
 * number and then queues SendAnswersTask with the answers in obj. Message 2 queues SendResultTask
 * with the serialized answers and the blank flag. Message 3 shows the score from arg1 in a popup
 * when obj says experience mode. Both tasks run on the activity's executor.
 */
package com.galtarel.answersheet.scan.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galtarel.answersheet.bean.AnswerDetail;
import com.galtarel.answersheet.db.AnswerDao;
import com.galtarel.answersheet.db.StudentDao;
import com.galtarel.answersheet.util.Logger;

import java.util.List;

/**
 * 处理扫描识别结果消息的Handler
 */
class CameraHandler extends Handler
{
	final CameraActivity activity;

	CameraHandler(CameraActivity activity, Looper looper)
	{
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 1)
		{
			final String stuNum = msg.getData().getString("stuNum");
			// An unknown number is reported and the native callback is released; a known number
			// that already has answers stored for this exam only gets a toast.
			if (!StudentDao.existsByAdmissionId(stuNum))
			{
				this.activity.showToast("准考证" + stuNum + "不在你的班级里面");
				activity.releaseCallBack();
			}
			else if (AnswerDao.existsForAdmission(stuNum, activity.examId))
			{
				this.activity.showToast("考号" + stuNum + "已录入");
			}
			else
			{
				final List answerDetails = (List) msg.obj;
				activity.executor.execute(new SendAnswersTask(this, answerDetails, stuNum, activity.examId));
			}
		}
		else if (msg.what == 2)
		{
			final List stuAnswers = (List) msg.getData().getSerializable("stuAnswers");
			final boolean hasBlank = (Boolean) msg.obj;
			final String stuNum = msg.getData().getString("stuNum");
			// The name is read from the first answer, so this message needs a non-empty list.
			final String stu_name = ((AnswerDetail) stuAnswers.get(0)).getExtra();
			final String exam_id = msg.getData().getString("exam_id");
			activity.executor.execute(new SendResultTask(this, hasBlank, stuAnswers, exam_id, stuNum, stu_name));
		}
		else if (msg.what == 3)
		{
			final boolean isExperience = (Boolean) msg.obj;
			final String stu_name = msg.getData().getString("stu_name");
			Logger.debug("CameraActivity", "用户分数为：" + msg.arg1);
			if (isExperience)
			{
				activity.showResultPopup(stu_name, "得分:" + msg.arg1);
				activity.releaseCallBack();
			}
		}
	}
};
