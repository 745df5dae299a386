package com.nativex.msdk.appwall;

final class ListRefreshRunnable implements Runnable
{
    final TabListFragment this$0;
    
    ListRefreshRunnable(final TabListFragment this$0) {
        this.this$0 = this$0;
    }
    
    /**
     * Wraps finishLoading so that it can be posted as a task.
     */
    @Override
    public void run() {
        TabListFragment.finishLoading(this.this$0);
    }
}
