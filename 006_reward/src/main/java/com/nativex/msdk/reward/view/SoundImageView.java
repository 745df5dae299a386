/*
 * Image view that keeps a sound on/off flag and shows a matching open or closed sound icon, looked
 * up by drawable name each time the flag is set; getStatus reads the flag back.
 */
package com.nativex.msdk.reward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nativex.msdk.base.utils.ResourceUtil;

public class SoundImageView extends ImageView {

	public SoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SoundImageView(Context context) {
		super(context);
	}
	/**
	 * Starts true, but no icon is drawn from it until setSoundStatus is first called.
	 */
	private boolean soundEnabled = true;


	public boolean getStatus(){
		return soundEnabled;
	}
	// Switches the icon between the open and closed sound drawables.
	public void setSoundStatus(boolean status) {
		// The flag is stored before the drawable lookup, so getStatus reports the new value even
		// if that lookup fails.
		soundEnabled = status;
		if(soundEnabled){
			this.setImageResource(ResourceUtil.getInstance(getContext()).getDrawableId("nativex_reward_sound_open"));
		}else {
			this.setImageResource(ResourceUtil.getInstance(getContext()).getDrawableId("nativex_reward_sound_close"));
		}
	}
}
