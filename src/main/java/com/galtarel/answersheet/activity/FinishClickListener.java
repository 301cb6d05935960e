/*
 * Closes the accuracy screen it was built with when the cancel title button is tapped.
 */
package com.galtarel.answersheet.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener  {
	
	final AccurateRateActivity activity;
	
	FinishClickListener(AccurateRateActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
