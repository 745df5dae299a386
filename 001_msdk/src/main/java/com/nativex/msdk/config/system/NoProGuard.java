package com.nativex.msdk.config.system;

/**
 * Marks classes whose names must survive obfuscation.
 */
public interface NoProGuard {
}
