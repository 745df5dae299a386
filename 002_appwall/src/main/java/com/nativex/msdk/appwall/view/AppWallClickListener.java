/*
 * Click listener bound to one campaign and its list position. On a click it reports both to the
 * wall view's listener, and it does nothing when no listener is set.
 */
package com.nativex.msdk.appwall.view;

import android.view.View;

import com.nativex.msdk.base.entity.CampaignEx;

final class AppWallClickListener
  implements View.OnClickListener
{
  final int position;
  final CampaignEx campaign;
  final AppWallView outer;

  AppWallClickListener(AppWallView paramAppWallView, int paramInt, CampaignEx paramCampaignEx)
  {
    this.outer = paramAppWallView;
    this.position = paramInt;
    this.campaign = paramCampaignEx;
  }
  
  public final void onClick(View paramView)
  {
    if (this.outer.listener != null) {
      this.outer.listener.onCampaignClick(this.position, this.campaign);
    }
  }
}
