/*
 * When isOpenDialog is true and isReadyPlayFinish is false, it shows the exit dialog. Otherwise it
 * finishes the activity at once.
 */
package com.nativex.msdk.offerwall.view;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final MVOfferWallRewardVideoActivity activity;

	CloseClickListener(MVOfferWallRewardVideoActivity videoActivity) {
		activity = videoActivity;
	}

	public void onClick(View view) {
		if (activity.isOpenDialog && !activity.isReadyPlayFinish) {
			activity.showExitDialog();
		} else {
			activity.finish();
		}
	}
}
