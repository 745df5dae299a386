package com.nativex.msdk.appwall;

final class ListRefreshRunnable implements Runnable
{
    final TabListFragment this$0;
    
    ListRefreshRunnable(final TabListFragment this$0) {
        this.this$0 = this$0;
    }
    
    /**
     * Wraps access$1900 so that it can be posted as a task.
     */
    @Override
    public void run() {
        TabListFragment.access$1900(this.this$0);
    }
}
