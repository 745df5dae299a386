/*
 * Calls VideoPlayer.startCountDown before playbackListener.onPlayStarted, so the countdown starts
 * first. playbackListener must be non-null.
 */
package com.nativex.msdk.reward.player;

final class PlayStartedRunnable implements Runnable {
	final VideoPlayer player;

	PlayStartedRunnable(VideoPlayer videoPlayer) {
		player = videoPlayer;
	}

	@Override
	public void run() {
		VideoPlayer.startCountDown(player);
		player.playbackListener.onPlayStarted();
	}
}
