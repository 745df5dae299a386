/*
 * Passes the stored buffer percent to playbackListener.onBufferTimeOut. playbackListener must be
 * set, because it is called without a null check.
 */
package com.nativex.msdk.reward.player;

final class BufferTimeOutRunnable implements Runnable {
	final int bufferPercent;
	final VideoPlayer player;

	BufferTimeOutRunnable(VideoPlayer videoPlayer, int bufferPercent) {
		player = videoPlayer;
		this.bufferPercent = bufferPercent;
	}

	@Override
	public void run() {
		player.playbackListener.onBufferTimeOut(
				this.bufferPercent);
	}
}
