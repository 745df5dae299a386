/*
 * Toggles sound based on the sound button's status: true switches the button and the player off,
 * and false switches both on. An exception is printed and ends the toggle.
 */
package com.nativex.msdk.offerwall.view;

import android.view.View;

final class SoundClickListener implements View.OnClickListener {
	final MVOfferWallRewardVideoActivity activity;

	SoundClickListener(MVOfferWallRewardVideoActivity videoActivity) {
		activity = videoActivity;
	}

	public void onClick(View view) {
		try {
			if (activity.soundButton.getStatus()) {
				activity.soundButton.setSoundStatus(false);
				activity.videoPlayer.closeSound();
			} else {
				activity.soundButton.setSoundStatus(true);
				activity.videoPlayer.openSound();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
