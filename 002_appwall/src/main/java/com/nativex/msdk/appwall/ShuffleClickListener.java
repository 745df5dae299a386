/*
 * On a tap, runs the fragment's shuffle and then makes the shuffle button unclickable, so later
 * taps do nothing while it stays so.
 */
package com.nativex.msdk.appwall;

import android.view.View;

final class ShuffleClickListener implements View.OnClickListener
{
    final ShuffleFragment this$0;
    
    ShuffleClickListener(final ShuffleFragment this$0) {
        this.this$0 = this$0;
    }
    
    public void onClick(final View view) {
        this.this$0.shuffle();
        this.this$0.shuffleButton.setClickable(false);
    }
}
