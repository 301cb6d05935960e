/*
 * Computes a student's score with CameraActivity.calculateScore and posts it to the activity's
 * handler as message code 3. The message holds the earlier success flag in obj, the score in arg1,
 * and the student number and name in the data bundle.
 */
package com.galtarel.answersheet.scan.activity;

import android.os.Bundle;
import android.os.Message;

import java.util.List;

class SendResultTask implements Runnable {
    private final List answers;
    private final boolean success;
    private final String examId;
    private final String stuName;
    private final String stuNum;
    final CameraHandler owner;

    SendResultTask(CameraHandler owner, boolean success, List answerList, String examId, String stuNum, String stuName) {
        this.owner = owner;
        this.success = success;
        this.answers = answerList;
        this.examId = examId;
        this.stuNum = stuNum;
        this.stuName = stuName;
    }

    @Override
    public void run() {
        Message resultMsg = Message.obtain();
        resultMsg.what = 3;
        resultMsg.obj = this.success;
        // The score travels in arg1, so it needs neither boxing nor a bundle entry.
        int score = this.owner.activity.calculateScore(this.answers, this.examId, this.stuNum);
        resultMsg.arg1 = score;
        Bundle resultbundle = new Bundle();
        resultbundle.putString("stuNum", this.stuNum);
        resultbundle.putString("stu_name", this.stuName);
        resultMsg.setData(resultbundle);
        this.owner.activity.handler.sendMessage(resultMsg);
    }
}
