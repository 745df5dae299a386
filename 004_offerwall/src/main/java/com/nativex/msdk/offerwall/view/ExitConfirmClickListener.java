/*
 * Click handler that finishes the video activity without checking playback or dialog state.
 */
package com.nativex.msdk.offerwall.view;

import android.view.View;

final class ExitConfirmClickListener implements View.OnClickListener {
	final MVOfferWallRewardVideoActivity activity;

	ExitConfirmClickListener(MVOfferWallRewardVideoActivity videoActivity) {
		activity = videoActivity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
