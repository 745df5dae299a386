package com.nativex.msdk.playercommon;

/**
 * The player's callbacks, with one for buffering that took too long.
 */
public interface PlayerListener extends b {
    void onBufferTimeOut(int timeout);
}
