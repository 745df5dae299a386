package com.nativex.msdk.click;

/**
 * Something that loads a click's target and can be stopped.
 */
public abstract class AbstractLoader {
    public abstract void stop();
}
