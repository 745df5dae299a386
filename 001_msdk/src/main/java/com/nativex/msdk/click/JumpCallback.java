package com.nativex.msdk.click;

/**
 * This interface is used as the result callback when Jump completed (success or failure)
 */
public interface JumpCallback 
{
	/**
	 * Called when a jump succeeds; obj may be any type.
	 */
	abstract void onResult(Object obj);
	/**
	 * Called on failure; obj may still carry a result.
	 */
	abstract void onError(Object obj, String msg);
}
