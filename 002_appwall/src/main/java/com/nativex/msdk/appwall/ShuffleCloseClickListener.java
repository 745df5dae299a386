/*
 * Closes the shuffle screen by finishing the fragment's activity; when getActivity returns null
 * the tap simply does nothing.
 */
package com.nativex.msdk.appwall;

import android.view.View;

final class ShuffleCloseClickListener implements View.OnClickListener
{
    final ShuffleFragment this$0;
    
    ShuffleCloseClickListener(final ShuffleFragment this$0) {
        this.this$0 = this$0;
    }
    
    public void onClick(final View view) {
        if (this.this$0.getActivity() != null) {
            this.this$0.getActivity().finish();
        }
    }
}
