/*
 * Callbacks a player uses to report start, completion, errors, countdown progress and buffer
 * timeouts.
 */
package com.nativex.msdk.reward.player;

interface PlaybackListener {
	
	void onPlayStarted();

	void onPlayCompleted(int currentPosition);

	void onPlayError(String msg);

	void onPlayTimeCountDown(int offset, int duration);
	
	void onBufferTimeOut( int bufferPercent);

}
