/*
 * Deletes stored answers when the delete title button is tapped, then shows a message and closes
 * the accuracy screen.
 */
package com.galtarel.answersheet.activity;

import android.view.View;

import com.galtarel.answersheet.db.AnswerDao;

class DeleteClickListener implements View.OnClickListener {
	
	final AccurateRateActivity activity;
	
	DeleteClickListener(AccurateRateActivity activity){
		this.activity= activity;
	}

	@Override
	public void onClick(View v) {
		// AnswerDao.deleteAll runs once per entry in names; when names is empty nothing is
		// deleted, but the message still shows and the screen still closes.
		for(int i=0;i<activity.names.size();i++){
			String name = (String) activity.names.get(i);
			AnswerDao.deleteAll();
		}
		activity.showMessage("删除完毕");
		activity.finish();
	}
	
}
