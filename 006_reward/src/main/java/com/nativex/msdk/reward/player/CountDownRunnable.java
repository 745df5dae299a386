/*
 * Reports the stored offset and duration to playbackListener.onPlayTimeCountDown. Both values are
 * captured at construction, and playbackListener must be non-null.
 */
package com.nativex.msdk.reward.player;

final class CountDownRunnable implements Runnable {
	final int offset;
	final int duration;
	final VideoPlayer player;

	CountDownRunnable(VideoPlayer videoPlayer, int offset, int duration) {
		player = videoPlayer;
		this.offset = offset;
		this.duration = duration;
	}

	@Override
	public void run() {
		player.playbackListener.onPlayTimeCountDown(this.offset,
				this.duration);
	}
}
