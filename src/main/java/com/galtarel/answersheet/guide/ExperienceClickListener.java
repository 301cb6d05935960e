/*
 * Click handler for the entry page's experience button; it opens ExperienceImmediatelyActivity
 * through the owning fragment.
 */
package com.galtarel.answersheet.guide;

import android.content.Intent;
import android.view.View;

import com.galtarel.answersheet.scan.activity.ExperienceImmediatelyActivity;

/**
 * 
 * 功能：立即体验按钮
 */
class ExperienceClickListener implements View.OnClickListener {
	final EntryFragment owner;
	
	ExperienceClickListener(EntryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.getActivity(), ExperienceImmediatelyActivity.class);
		owner.startActivity(intent);
		// Finishing the host activity removes the entry page, so Back from the new screen does not
		// return to it.
		owner.getActivity().finish();
	}

}
