/*
 * Receives the verification code extracted from an incoming SMS.
 */
package com.galtarel.answersheet.user.receiver;

public interface SmsCodeCallback {

    void onCodeReceived(String code);
}
