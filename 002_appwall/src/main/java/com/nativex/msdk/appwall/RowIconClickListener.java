/*
 * Click handler for a row's icon that passes the fragment's unitId, code "B", and the position and
 * campaign captured at construction to TabListFragment.handleCampaignClick.
 */
package com.nativex.msdk.appwall;

import android.view.View;

import com.nativex.msdk.base.entity.CampaignEx;

final class RowIconClickListener implements View.OnClickListener
{
    final TabListFragment this$0;
    final int val$position;
    final CampaignEx val$showingCampaign;
    
    RowIconClickListener(final TabListFragment this$0, final int val$position, final CampaignEx val$showingCampaign) {
        this.this$0 = this$0;
        this.val$position = val$position;
        this.val$showingCampaign = val$showingCampaign;
    }
    
    public void onClick(final View view) {
        // The tab id is read at click time rather than captured, so it reflects the fragment's tab
        // when the icon is tapped.
        TabListFragment.handleCampaignClick(this.this$0, this.this$0.unitId, "B", this.val$position, this.this$0.tab.getTabId(), this.val$showingCampaign);
    }
}
