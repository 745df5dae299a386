/*
 * Hands the stored error message to playbackListener.onPlayError. playbackListener must be
 * non-null when this runs.
 */
package com.nativex.msdk.reward.player;

final class PlayErrorRunnable implements Runnable {
	final String errorMsg;
	final VideoPlayer player;

	PlayErrorRunnable(VideoPlayer videoPlayer, String errorMsg) {
		player = videoPlayer;
		this.errorMsg = errorMsg;
	}

	@Override
	public void run() {
		player.playbackListener.onPlayError(this.errorMsg);
	}
}
