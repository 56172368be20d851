package com.solvilix.base;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;

	FinishOnClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Finishes the activity for any button, since which is ignored.
		this.activity.finish();
	}
}
