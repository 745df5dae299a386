/*
 * Passes a dismissed dialog on to the fragment's dialogCallback.onDialogDismiss; dialogCallback
 * must be non-null by the time the dialog is dismissed.
 */
package com.nativex.msdk.appwall;

import android.content.DialogInterface;

final class WallDialogDismissListener implements DialogInterface.OnDismissListener
{
    final WallFragment this$0;
    
    WallDialogDismissListener(final WallFragment this$0) {
        this.this$0 = this$0;
    }
    
    public void onDismiss(final DialogInterface dialogInterface) {
        this.this$0.dialogCallback.onDialogDismiss();
    }
}
