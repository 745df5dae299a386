/*
 * Closes the wall by finishing the fragment's activity; if getActivity returns null, the tap does
 * nothing.
 */
package com.nativex.msdk.appwall;

import android.view.View;

final class WallCloseClickListener implements View.OnClickListener
{
    final WallFragment this$0;
    
    WallCloseClickListener(final WallFragment this$0) {
        this.this$0 = this$0;
    }
    
    public void onClick(final View view) {
        if (this.this$0.getActivity() != null) {
            this.this$0.getActivity().finish();
        }
    }
}
