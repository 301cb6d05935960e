package com.galtarel.answersheet.user.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.galtarel.answersheet.util.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VeriFySMSReceiver extends BroadcastReceiver {

    private static final String TAG = "VeriFySMSReceiver";

    public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

    private SmsCodeCallback smsCodeListener;

    public VeriFySMSReceiver() {
    }

    /**
     * Without a listener, codes are still extracted but never delivered.
     */
    public VeriFySMSReceiver(SmsCodeCallback listener) {
        this.smsCodeListener = listener;
    }

    // Returns the last captured group of the first match as the verification code
    private String extractCode(String message) {
        String code = null;
        // The text must contain the bracketed tag, then at least one character, six or more
        // digits, and at least one more character. The shortest prefix leaves the group the whole
        // first number.
        Pattern pattern = Pattern.compile("【示例应用】.+?(\\d{6,}).+");
        Matcher matcher = pattern.matcher(message);
        if (matcher.find()) {
            int groupCount = matcher.groupCount();
            // The pattern has one group, so this loop leaves code equal to group 1.
            for(int i = 1 ; i <= groupCount ; ++i) {
                code = matcher.group(i);
            }
        }
        // Null when the text does not match.
        return code;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.debug(TAG, "接收到短信");
        if (SMS_RECEIVED_ACTION.equals(action)) {
            SmsMessage[] messages = null;
            StringBuilder smsBuilder = new StringBuilder();
            String message = null;
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Each PDU is one part of the SMS; the parts are joined in order and searched as one
                // text.
                Object[] pdus = (Object[]) bundle.get("pdus");
                messages = new SmsMessage[pdus.length];
                for (int i = 0; i < messages.length; i++) {
                    messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                }
                for (SmsMessage curMessage : messages) {
                    smsBuilder.append("From:").append(curMessage.getDisplayOriginatingAddress());
                    smsBuilder.append("\nMessage:").append(curMessage.getDisplayMessageBody());
                    message = (message == null ? "" : message) + curMessage.getDisplayMessageBody();
                }
            }
            Logger.debug(TAG, smsBuilder.toString());
            if (message != null) {
                String code = extractCode(message);
                if (!TextUtils.isEmpty(code) && smsCodeListener != null) {
                    smsCodeListener.onCodeReceived(code);
                }
            }
        }
    }
}
