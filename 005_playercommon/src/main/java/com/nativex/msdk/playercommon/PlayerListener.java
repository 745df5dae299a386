package com.nativex.msdk.playercommon;

/**
 * The player's callbacks, with one for buffering that took too long.
 */
public interface PlayerListener extends BasePlayerListener {
    void onBufferTimeOut(int timeout);
}
