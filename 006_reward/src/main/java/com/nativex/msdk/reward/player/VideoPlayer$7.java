package com.nativex.msdk.reward.player;

/**
 * Passes the error message captured at construction to onPlayError.
 */
final class VideoPlayer$7 implements Runnable {
	final String errorMsg;
	final VideoPlayer player;

	VideoPlayer$7(VideoPlayer videoPlayer, String errorMsg) {
		player = videoPlayer;
		this.errorMsg = errorMsg;
	}

	@Override
	public void run() {
		player.playbackListener.onPlayError(this.errorMsg);
	}
}
