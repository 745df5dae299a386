/*
 * Click handler that only dismisses the activity's exit dialog and does nothing else.
 */
package com.nativex.msdk.offerwall.view;

import android.view.View;

final class ResumeClickListener implements View.OnClickListener {
	final MVOfferWallRewardVideoActivity activity;

	ResumeClickListener(MVOfferWallRewardVideoActivity videoActivity) {
		activity = videoActivity;
	}

	public void onClick(View view) {
		activity.exitDialog.dismiss();
	}
}
