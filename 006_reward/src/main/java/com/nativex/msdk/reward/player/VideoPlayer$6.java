package com.nativex.msdk.reward.player;

final class VideoPlayer$6 implements Runnable {
	final VideoPlayer player;

	VideoPlayer$6(VideoPlayer videoPlayer) {
		player = videoPlayer;
	}

	@Override
	public void run() {
		// The player step runs first, and only then does the listener hear onPlayStarted.
		VideoPlayer.access$4300(player);
		player.playbackListener.onPlayStarted();
	}
}
