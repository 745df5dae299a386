package com.nativex.msdk.reward.player;

/**
 * Delivers one countdown tick with the offset and duration captured at construction.
 */
final class VideoPlayer$5 implements Runnable {
	final int offset;
	final int duration;
	final VideoPlayer player;

	VideoPlayer$5(VideoPlayer videoPlayer, int offset, int duration) {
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
