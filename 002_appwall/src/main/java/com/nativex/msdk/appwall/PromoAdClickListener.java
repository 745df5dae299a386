package com.nativex.msdk.appwall;

import android.util.Log;

import com.nativex.msdk.base.entity.CampaignEx;

import ru.mail.android.mytarget.core.facades.b;
import ru.mail.android.mytarget.nativeads.NativePromoAd;

final class PromoAdClickListener implements NativePromoAd.NativePromoAdListener
{
    final TabListFragment this$0;
    final CampaignEx val$showingCampaign;
    
    PromoAdClickListener(final TabListFragment this$0, final CampaignEx val$showingCampaign) {
        this.this$0 = this$0;
        this.val$showingCampaign = val$showingCampaign;
    }
    
    @Override
    public void onClick(final b ad) {
        Log.e("TabListFragment", "onCLick");
        // Unlike the row and list click handlers, this takes the unit id from the tab's ad config rather
        // than the fragment's unitId. It passes code "A" and no row position.
        TabListFragment.handleCampaignClick(this.this$0, this.this$0.tab.getAdConfig().getUnitId(), "A", this.this$0.tab.getTabId(), this.val$showingCampaign);
    }
    
    @Override
    public void onLoad(final b ad) {
    }
    
    @Override
    public void onNoAd(final String s, final b ad) {
    }
}
