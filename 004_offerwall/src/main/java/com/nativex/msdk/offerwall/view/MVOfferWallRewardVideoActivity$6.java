package com.nativex.msdk.offerwall.view;

import android.view.View;

final class MVOfferWallRewardVideoActivity$6 implements View.OnClickListener {
	final MVOfferWallRewardVideoActivity activity;

	MVOfferWallRewardVideoActivity$6(MVOfferWallRewardVideoActivity videoActivity) {
		activity = videoActivity;
	}

	public void onClick(View view) {
		// Only dismisses the exit dialog; the video screen stays open.
		activity.exitDialog.dismiss();
	}
}
