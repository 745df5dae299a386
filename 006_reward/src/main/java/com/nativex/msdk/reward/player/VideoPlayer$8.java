package com.nativex.msdk.reward.player;

/**
 * Reports completion with the position captured when this was built.
 */
final class VideoPlayer$8 implements Runnable {
	final int currentPosition;
	final VideoPlayer player;

	VideoPlayer$8(VideoPlayer videoPlayer, int currentPosition) {
		player = videoPlayer;
		this.currentPosition = currentPosition;
	}

	@Override
	public void run() {
		player.playbackListener.onPlayCompleted(this.currentPosition);
	}
}
