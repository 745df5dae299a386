/*
 * Lists campaigns in a ListView through its own adapter over a private list, one row per campaign
 * with a 96 by 96 icon and the app name. setCampaigns replaces that list and asks the adapter to
 * redraw. Row clicks go through AppWallClickListener to the listener set on the view. Icons load
 * through AppWallImageListener, which compares the view's tag with the loaded URL.
 */
package com.nativex.msdk.appwall.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nativex.msdk.base.common.image.ImageLoader;
import com.nativex.msdk.base.entity.CampaignEx;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of campaigns a host app puts in its own layout; a tap on a row goes to its listener.
 */
public class AppWallView extends ListView {
  OnCampaignClickListener listener;
  /**
   * setCampaigns copies the caller's items in, so later changes to the caller's list do not show
   * here.
   */
  private final List<CampaignEx> campaigns = new ArrayList<CampaignEx>();

  public interface OnCampaignClickListener {
    void onCampaignClick(int position, CampaignEx campaign);
  }

  public AppWallView(Context context) {
    super(context);
    setAdapter(new Rows());
  }

  public void setCampaigns(List<CampaignEx> campaigns) {
    this.campaigns.clear();
    this.campaigns.addAll(campaigns);
    ((BaseAdapter) getAdapter()).notifyDataSetChanged();
  }

  public void setOnCampaignClickListener(OnCampaignClickListener listener) {
    this.listener = listener;
  }

  private final class Rows extends BaseAdapter {
    @Override
    public int getCount() {
      return campaigns.size();
    }

    @Override
    public Object getItem(int position) {
      return campaigns.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // A recycled row already has its icon and text children, so only a new row builds them.
      LinearLayout row = (LinearLayout) convertView;
      if (row == null) {
        row = new LinearLayout(getContext());
        row.addView(new ImageView(getContext()), 96, 96);
        row.addView(new TextView(getContext()));
      }
      CampaignEx campaign = campaigns.get(position);
      ImageView icon = (ImageView) row.getChildAt(0);
      // The tag is set before loading, so when a reused row gets an old campaign's icon late, the
      // URL check drops it.
      icon.setTag(campaign.getIconUrl());
      ImageLoader.getInstance().load(campaign.getIconUrl(), new AppWallImageListener(AppWallView.this, icon));
      ((TextView) row.getChildAt(1)).setText(campaign.getAppName());
      // The listener is replaced on every bind, so position and campaign always match the row's
      // current item.
      row.setOnClickListener(new AppWallClickListener(AppWallView.this, position, campaign));
      return row;
    }
  }
}
