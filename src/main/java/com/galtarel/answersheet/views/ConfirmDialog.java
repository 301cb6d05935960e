package com.galtarel.answersheet.views;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galtarel.answersheet.R;

/**
 * 功能：确认框。参数 title、message、ok、cancel；按钮结果交给 ConfirmCallback
 */
public class ConfirmDialog extends DialogFragment implements View.OnClickListener {

	private ConfirmCallback callback;

	public void setCallback(ConfirmCallback callback) {
		this.callback = callback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_dialog_layout, container, false);
		Bundle args = getArguments();
		((TextView) view.findViewById(R.id.txt_title)).setText(args.getString("title"));
		TextView message = (TextView) view.findViewById(R.id.txt_message);
		message.setText(args.getString("message"));
		message.setVisibility(TextUtils.isEmpty(args.getString("message")) ? View.GONE : View.VISIBLE);
		Button ok = (Button) view.findViewById(R.id.btn_ok);
		Button cancel = (Button) view.findViewById(R.id.btn_cancel);
		if (args.getString("ok") != null) {
			ok.setText(args.getString("ok"));
		}
		if (args.getString("cancel") != null) {
			cancel.setText(args.getString("cancel"));
		}
		ok.setOnClickListener(this);
		cancel.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (callback == null) {
			return;
		}
		if (v.getId() == R.id.btn_ok) {
			callback.onConfirm();
		} else {
			callback.onCancel();
		}
	}
}
