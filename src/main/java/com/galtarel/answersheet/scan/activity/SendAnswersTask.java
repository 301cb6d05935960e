/*
 * Stores a student's answers through AnswerDao and reports the outcome to CameraActivity's
 * handler, which it reaches through the owning CameraHandler, as message code 2. The message
 * carries the insert result together with the answers, the student number and the exam id.
 */
package com.galtarel.answersheet.scan.activity;

import android.os.Bundle;
import android.os.Message;

import com.galtarel.answersheet.db.AnswerDao;

import java.io.Serializable;
import java.util.List;

class SendAnswersTask implements Runnable {

    private final List answers;
    private final String stuNum;
    private final String examId;
    final CameraHandler owner;

    SendAnswersTask(CameraHandler owner, List answers, String stuNum, String examId) {
        this.owner = owner;
        this.answers = answers;
        this.stuNum = stuNum;
        this.examId = examId;
    }

    @Override
    public void run() {
        boolean insertSuccess = AnswerDao.insertAll(this.answers);
        Message answerMsg = Message.obtain();
        answerMsg.what = 2;
        // The insert result is autoboxed into obj, kept separate from the bundle fields.
        answerMsg.obj = insertSuccess;
        Bundle answerBundle = new Bundle();
        // The cast requires the list to be Serializable; otherwise a ClassCastException is thrown
        // here, before any message is sent.
        answerBundle.putSerializable("stuAnswers", (Serializable) this.answers);
        answerBundle.putString("stuNum", this.stuNum);
        answerBundle.putString("exam_id", this.examId);
        answerMsg.setData(answerBundle);
        this.owner.activity.handler.sendMessage(answerMsg);
    }
}
