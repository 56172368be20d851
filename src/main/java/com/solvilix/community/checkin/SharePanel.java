/*
 * Binds a share panel view. Tapping the share text shows a dialog, and tapping the container
 * starts an intent whose target class is set through setTargetClass. setDialog must be called
 * before the share text is tapped, because showDialog uses the stored dialog directly.
 */
package com.solvilix.community.checkin;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.solvilix.community.R;

public class SharePanel {
	FragmentActivity activity;
	private DialogFragment dialog;
	Intent shareIntent = new Intent();
	private View container;
	private TextView shareText;
	public SharePanel(FragmentActivity activity,View container) {
		this.activity = activity;
		this.container = container;
		shareText = (TextView) container.findViewById(R.id.textview_share);
		shareText.setOnClickListener(new ShowDetailClickListener());
		container.setOnClickListener(new SharePanelClickListener(this));
	}
	
	public void setShareVisible(boolean visible) {
		if (visible) {
			shareText.setVisibility(View.VISIBLE);
		} else {
			shareText.setVisibility(View.GONE);
		}
	}
	
	public void setTargetClass(Class<?> cls) {
		// Only the component is set, so the container click starts an activity of this class and
		// passes no extras.
		shareIntent.setClass(activity, cls);
	}
	public void setDialog(DialogFragment dialog) {
		this.dialog = dialog;
	}
	public void showDialog() {
		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		// fade transition
		ft.setTransition(4099);
		// The dialog is shown only when it is not already added, so a second tap does not add it
		// twice.
		if (!dialog.isAdded()) {
			dialog.show(ft, "dialog");
		}
	}
	public void setContainerEnabled(boolean enable) {
		if (enable) {
			this.container.setEnabled(true);
		} else {
			this.container.setEnabled(false);
		}
	}
	
	class ShowDetailClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			showDialog();
			System.out.println("showDetailDialog");
		}
	}
}
