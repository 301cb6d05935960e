/*
 * Click handler for the entry page's phone-login text; it opens PhoneLoginAndRegisterActivity
 * through the owning fragment.
 */
package com.galtarel.answersheet.guide;

import android.content.Intent;
import android.view.View;

import com.galtarel.answersheet.user.activity.PhoneLoginAndRegisterActivity;

class PhoneLoginClickListener implements View.OnClickListener {
	final EntryFragment owner;
	
	PhoneLoginClickListener(EntryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.getActivity(), PhoneLoginAndRegisterActivity.class);
		// Unlike the experience button it leaves the host activity running, so Back returns to the
		// entry page.
		owner.startActivity(intent);
	}

}
