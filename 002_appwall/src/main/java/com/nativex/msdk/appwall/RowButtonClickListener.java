/*
 * Click handler for a row's button that passes the fragment's unitId, code "C", and the position
 * and campaign captured at construction to TabListFragment.handleCampaignClick.
 */
package com.nativex.msdk.appwall;

import android.view.View;

import com.nativex.msdk.base.entity.CampaignEx;

final class RowButtonClickListener implements View.OnClickListener
{
    final TabListFragment this$0;
    final int val$position;
    final CampaignEx val$showingCampaign;
    
    RowButtonClickListener(final TabListFragment this$0, final int val$position, final CampaignEx val$showingCampaign) {
        this.this$0 = this$0;
        this.val$position = val$position;
        this.val$showingCampaign = val$showingCampaign;
    }
    
    public void onClick(final View view) {
        // The tab id is read when the click happens, not when the listener is made, so it follows
        // the tab the fragment holds at that moment.
        TabListFragment.handleCampaignClick(this.this$0, this.this$0.unitId, "C", this.val$position, this.this$0.tab.getTabId(), this.val$showingCampaign);
    }
}
