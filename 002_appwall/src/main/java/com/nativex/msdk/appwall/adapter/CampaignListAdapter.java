/*
 * Adapts the campaign list shared with a TabListFragment to a ListView. The fragment builds or
 * rebinds each row, and the adapter attaches a row click listener that passes the position and
 * campaign to the item listener.
 */
package com.nativex.msdk.appwall.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nativex.msdk.appwall.TabListFragment;
import com.nativex.msdk.base.entity.CampaignEx;

import java.util.List;

/**
 * The rows of a wall tab; the tab builds each row, a tap on a row goes to the item listener.
 */
public class CampaignListAdapter extends BaseAdapter {
    private final TabListFragment fragment;
    private final List<CampaignEx> campaigns;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, CampaignEx campaign);
    }

    public CampaignListAdapter(TabListFragment fragment, List<CampaignEx> campaigns) {
        this.fragment = fragment;
        // The list is held by reference, so rows the fragment appends appear after
        // notifyDataSetChanged.
        this.campaigns = campaigns;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return campaigns.size();
    }

    @Override
    public CampaignEx getItem(int position) {
        return campaigns.get(position);
    }

    @Override
    public long getItemId(int position) {
        // An id follows the position, not the campaign.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CampaignEx campaign = campaigns.get(position);
        View row = fragment.getRowView(position, convertView, campaign);
        // Set on every bind, so a recycled row carries its current position and campaign. The item
        // listener is read at tap time and may be null.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, campaign);
                }
            }
        });
        return row;
    }
}
