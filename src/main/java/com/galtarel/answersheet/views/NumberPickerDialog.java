package com.galtarel.answersheet.views;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.galtarel.answersheet.R;

/**
 * 功能：数字选择框。参数 startNumber、endNumber 为可选范围，chooseValue 为初始选中的数字；
 * 确定后把选中的数字交给 NumberSelectCallback
 */
public class NumberPickerDialog extends DialogFragment implements View.OnClickListener {

	private NumberSelectCallback callback;
	private NumberPicker picker;

	public void setCallback(NumberSelectCallback callback) {
		this.callback = callback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.number_picker_dialog_layout, container, false);
		Bundle args = getArguments();
		picker = (NumberPicker) view.findViewById(R.id.number_picker);
		picker.setMinValue(args.getInt("startNumber"));
		picker.setMaxValue(args.getInt("endNumber"));
		picker.setValue(args.getInt("chooseValue"));
		view.findViewById(R.id.btn_ok).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		callback.onNumberSelected(picker.getValue());
	}
}
