package com.nativex.msdk.appwall;

final class TabListFragment$6 implements BottomRefreshListView.OnScrollBottomListener
{
    final TabListFragment this$0;
    
    TabListFragment$6(final TabListFragment this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void onBottomReached() {
        // Each time the list reveals its footer at the bottom, access$2600 runs first and then
        // loadMore.
        TabListFragment.access$2600(this.this$0);
        this.this$0.loadMore();
    }
}
