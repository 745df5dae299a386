/*
 * Forwards a tap on a campaign list row to TabListFragment.handleCampaignClick with the fragment's
 * unitId, code "D", the row index and campaign the adapter reports, and the current tab's id.
 */
package com.nativex.msdk.appwall;

import com.nativex.msdk.appwall.adapter.CampaignListAdapter;
import com.nativex.msdk.base.entity.CampaignEx;

final class ListItemClickListener implements CampaignListAdapter.OnItemClickListener
{
    final TabListFragment this$0;
    
    ListItemClickListener(final TabListFragment this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    public void onItemClick(final int n, final CampaignEx campaignEx) {
        TabListFragment.handleCampaignClick(this.this$0, this.this$0.unitId, "D", n, this.this$0.tab.getTabId(), campaignEx);
    }
}
