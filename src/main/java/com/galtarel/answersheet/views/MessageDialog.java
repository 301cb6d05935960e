package com.galtarel.answersheet.views;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtarel.answersheet.R;

/**
 * 功能：进度提示框，参数 title 为提示文字
 */
public class MessageDialog extends DialogFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setCancelable(false);
		View view = inflater.inflate(R.layout.common_progress_dialog_layout, container, false);
		((TextView) view.findViewById(R.id.txt_message)).setText(getArguments().getString("title"));
		return view;
	}
}
