/*
 * The setters collect the share content in shareParams. show keeps the context and starts a
 * PlatformLoader on this object, and handleMessage with what 1 then builds the platform grid
 * dialog from platforms. A click on a grid item closes that dialog, copies shareParams, adds the
 * tapped view's tag as "platform", and either passes the map straight to resultListener when
 * silent or first shows an edit box for the text. show must run first, since both later steps use
 * context.
 */
package com.galtarel.answersheet.share.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/**
 * 一键分享：在宫格中列出 ShareSDK 的平台，选中一个后把图片、网址、标题和文字分享到该平台。
 * 非静默分享时，先让用户编辑分享文字。
 */
public class OnekeyShare implements Handler.Callback, View.OnClickListener, EditResultListener {

    /** 宫格每行的平台数 */
    private static final int COLUMN_COUNT = 4;

    /**
     * Read by handleMessage, so it must be filled before message 1 arrives.
     */
    Platform[] platforms;
    /** 编辑结果交给它；默认由本类分享出去 */
    EditResultListener resultListener = this;

    private final HashMap<String, Object> shareParams = new HashMap<String, Object>();
    private int notificationIcon;
    private String notificationTitle;
    private boolean silent;
    private Context context;
    private AlertDialog gridDialog;

    /** 分享界面的图标和标题 */
    public void setNotification(int icon, String title) {
        notificationIcon = icon;
        notificationTitle = title;
    }

    public void setImagePath(String imagePath) {
        shareParams.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        shareParams.put("url", url);
    }

    public void setTitle(String title) {
        shareParams.put("title", title);
    }

    public void setText(String text) {
        shareParams.put("text", text);
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /** 平台列表由 PlatformLoader 在后台装载，装好后在 handleMessage 中显示宫格 */
    public void show(Context context) {
        this.context = context;
        new PlatformLoader(this).start();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) { // 平台列表已装载
            GridHost.Frame frame = new GridHost.Frame(context, COLUMN_COUNT);
            PlatformGridView grid = new PlatformGridView(new GridHost(frame, this));
            // Row count rounds up: 9 platforms with 4 columns give (9 + 3) / 4 = 3 rows, and 8
            // platforms give 2.
            grid.setItems((platforms.length + COLUMN_COUNT - 1) / COLUMN_COUNT, platforms);
            frame.addView(grid);
            gridDialog = new AlertDialog.Builder(context).setIcon(notificationIcon)
                    .setTitle(notificationTitle).setView(frame).show();
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    /** 宫格中的平台被点选 */
    @Override
    public void onClick(View v) {
        gridDialog.dismiss();
        final Platform platform = (Platform) v.getTag();
        // A copy per click, so the chosen platform and edited text never touch shareParams.
        HashMap<String, Object> res = new HashMap<String, Object>(shareParams);
        res.put("platform", platform);
        if (silent) {
            resultListener.onEditResult(res);
            return;
        }
        EditText textInput = new EditText(context);
        textInput.setText((String) shareParams.get("text"));
        new AlertDialog.Builder(context).setTitle(notificationTitle).setView(textInput)
                .setNegativeButton("取消", null)
                .setPositiveButton("分享", new ShareEditClickListener(this, res, textInput)).show();
    }

    /** 编辑好的内容分享到选中的平台 */
    @Override
    public void onEditResult(HashMap<String, Object> res) {
        ((Platform) res.get("platform")).share(res);
    }
}
