/*
 * Builds the answer list for a student from a map and passes it to CameraActivity's handler as
 * message code 1. The first four characters of the student number go in the message's data bundle.
 */
package com.galtarel.answersheet.scan.activity;

import android.os.Bundle;
import android.os.Message;

import java.util.List;
import java.util.Map;

class LoadAnswersTask implements Runnable {
    private final Map answerMap;
    private final String stuNum;
    final CameraActivity activity;

    LoadAnswersTask(CameraActivity cameraActivity, Map answerMap, String stuNum) {
        this.activity = cameraActivity;
        this.answerMap = answerMap;
        this.stuNum = stuNum;
    }

    @Override
    public void run() {
        // stuNum must hold at least four characters or substring throws
        // StringIndexOutOfBoundsException; for example, "12345678" yields "1234".
        List answerList = this.activity.buildAnswerList(this.answerMap, this.stuNum.substring(0, 4));
        Message answerMsg = Message.obtain();
        answerMsg.what = 1;
        answerMsg.obj = answerList;
        // getData creates an empty Bundle if the message has none yet, so the put below always has
        // a bundle to write to.
        Bundle answerBundle = answerMsg.getData();
        answerBundle.putString("stuNum", this.stuNum.substring(0, 4));
        answerMsg.setData(answerBundle);
        this.activity.handler.sendMessage(answerMsg);
    }
}
