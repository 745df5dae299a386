/*
 * An ImageView that keeps an on/off sound flag and shows the matching drawable when setSoundStatus
 * is called.
 */
package com.nativex.msdk.offerwall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nativex.msdk.base.utils.ResourceUtil;

public class SoundImageView extends ImageView {
    public SoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoundImageView(Context context) {
        super(context);
    }

    /**
     * Starts true, but no drawable is set until setSoundStatus runs, so the initial image comes
     * from the layout or is empty.
     */
    private boolean soundOn = true;

    public boolean getStatus(){
        return soundOn;
    }

    public void setSoundStatus(boolean soundOn){
        this.soundOn = soundOn;
        // Each call looks up the drawable by name through ResourceUtil, even if the status is
        // unchanged.
        if(this.soundOn){
            setImageResource(ResourceUtil.getInstance(this.getContext()).getDrawableId("nativex_offerwall_reward_sound_open"));
        } else{
            setImageResource(ResourceUtil.getInstance(this.getContext()).getDrawableId("nativex_offerwall_reward_sound_close"));
        }
    }
}
