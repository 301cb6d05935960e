/*
 * On the edit dialog's share button, puts the edited text into the per-click content map, wraps it
 * under "editRes" and hands it to a new EditResultReceiver for the owner.
 */
package com.galtarel.answersheet.share.onekeyshare;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.HashMap;

/** 编辑框的“分享”按钮：把编辑后的文字放进分享内容，交给 EditResultReceiver */
class ShareEditClickListener implements DialogInterface.OnClickListener {

    final OnekeyShare owner;
    private final HashMap<String, Object> res;
    private final EditText textInput;

    ShareEditClickListener(OnekeyShare owner, HashMap<String, Object> res, EditText textInput) {
        this.owner = owner;
        this.res = res;
        this.textInput = textInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Replaces the text copied from shareParams with what the user left in the box.
        res.put("text", textInput.getText().toString());
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("editRes", res);
        new EditResultReceiver(owner).onResult(data);
    }
}
