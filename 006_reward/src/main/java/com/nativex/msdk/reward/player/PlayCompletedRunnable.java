/*
 * Passes the position stored at construction to playbackListener.onPlayCompleted. That call has no
 * null check, so playbackListener must be set.
 */
package com.nativex.msdk.reward.player;

final class PlayCompletedRunnable implements Runnable {
	final int currentPosition;
	final VideoPlayer player;

	PlayCompletedRunnable(VideoPlayer videoPlayer, int currentPosition) {
		player = videoPlayer;
		this.currentPosition = currentPosition;
	}

	@Override
	public void run() {
		player.playbackListener.onPlayCompleted(this.currentPosition);
	}
}
