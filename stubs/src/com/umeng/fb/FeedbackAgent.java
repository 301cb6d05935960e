/*
 * Stand-in for the Umeng feedback SDK (not served on Maven Central): only the calls the app makes.
 * Instead of the SDK's conversation screen and its upload, a dialog takes the user's message and
 * appends it to the local conversation kept in the "umeng_feedback" preferences.
 */
package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

public class FeedbackAgent {

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void startFeedbackActivity() {
        final EditText input = new EditText(context);
        input.setHint("请输入您的意见或建议");
        new AlertDialog.Builder(context).setTitle("意见反馈").setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString().trim();
                        if (TextUtils.isEmpty(text)) {
                            return;
                        }
                        SharedPreferences prefs = context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
                        prefs.edit().putString("conversation", prefs.getString("conversation", "") + text + "\n").commit();
                        Toast.makeText(context, "感谢您的反馈", Toast.LENGTH_SHORT).show();
                    }
                }).show();
    }
}
