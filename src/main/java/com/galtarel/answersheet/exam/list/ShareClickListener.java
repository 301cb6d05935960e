/*
 * Shares the app through the ShareSDK one-key share panel. A click initializes the SDK with the
 * fragment's activity and calls the static show. show fills in the notification icon and app name,
 * a logo image path, a link, a title and a text built around the given exam text.
 */
package com.galtarel.answersheet.exam.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;

import com.galtarel.answersheet.R;
import com.galtarel.answersheet.config.PreferenceKeys;
import com.galtarel.answersheet.share.onekeyshare.OnekeyShare;

public class ShareClickListener implements View.OnClickListener {
    final ExamListAdapter adapter;
    private final String examName;

    ShareClickListener(ExamListAdapter adapter, String examName) {
        this.adapter = adapter;
        this.examName = examName;
    }

    @Override
    public void onClick(View v) {
        // initSDK runs on every click, before show builds the share.
        ShareSDK.initSDK(adapter.fragment.getActivity());
        show(adapter.fragment.getActivity(), examName);
    }

    /** Shares the app with this scan achievement; the exam list and the user page both share this way. */
    public static void show(Context context, String examName) {
        OnekeyShare shareUtil = new OnekeyShare();
        shareUtil.setNotification(R.drawable.icon_default,
                context.getResources()
                        .getString(R.string.app_name));
        shareUtil.setImagePath(PreferenceKeys.LOG_IMAGE_PATH);
        shareUtil.setUrl("http://share.example/weixin_share");
        shareUtil.setTitle("阅卷助手-示例网");
        // A null or empty examName, as when the row has never been scanned, is replaced by a
        // default phrase; otherwise the given text goes between the fixed opening and closing
        // words.
        shareUtil.setText("我在使用阅卷助手，"
                + (TextUtils.isEmpty(examName) ? "三分钟改完一个班的试卷，"
                        : examName)
                + "太神奇了！");
        shareUtil.setSilent(false);
        shareUtil.show(context);
    }
}
