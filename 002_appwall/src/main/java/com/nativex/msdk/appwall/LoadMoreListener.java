package com.nativex.msdk.appwall;

final class LoadMoreListener implements BottomRefreshListView.OnScrollBottomListener
{
    final TabListFragment this$0;
    
    LoadMoreListener(final TabListFragment this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void onBottomReached() {
        // Each time the list reveals its footer at the bottom, updateOffset runs first and then
        // loadMore.
        TabListFragment.updateOffset(this.this$0);
        this.this$0.loadMore();
    }
}
