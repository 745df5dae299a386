/*
 * Shows one list tab of the wall: a header of up to five campaign images plus an optional promo
 * ad, then one row per campaign, with more pages fetched when the list reaches its bottom.
 * onCreateView shows the unit's cached campaigns if there are any, otherwise it loads the first
 * page. Both paths end in show, which appends to the campaigns list the adapter reads, builds the
 * header once and posts a list refresh. Clicks from the header, rows, icons and install buttons
 * end in handleCampaignClick, which reports the click, records the campaign with TtcDao and hands
 * it to the wall's native handler.
 */
package com.nativex.msdk.appwall;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nativex.msdk.appwall.adapter.CampaignListAdapter;
import com.nativex.msdk.appwall.config.WallConfig;
import com.nativex.msdk.appwall.loader.WallLoader;
import com.nativex.msdk.appwall.request.CampaignResponseHandler;
import com.nativex.msdk.base.common.image.ImageLoader;
import com.nativex.msdk.base.database.CampaignDao;
import com.nativex.msdk.base.database.CommonDatabase;
import com.nativex.msdk.base.db.TtcDao;
import com.nativex.msdk.base.entity.CampaignEx;
import com.nativex.msdk.base.entity.CampaignUnit;
import com.nativex.msdk.base.stats.StatsReporter;

import java.util.ArrayList;
import java.util.List;

import ru.mail.android.mytarget.nativeads.NativePromoAd;

/**
 * A list tab of the wall: a header of the first campaigns' images and the tab's promo ad, then a
 * row per campaign; more rows load at the bottom. Clicks are reported by code (A promo, B icon,
 * C install button, D row) and jumped.
 */
public class TabListFragment extends Fragment {
    /**
     * Number of campaigns loadMore requests per page.
     */
    static final int PAGE = 10;
    final WallFragment wall;
    final String unitId;
    final WallConfig.Tab tab;
    /**
     * The adapter reads this list directly, so rows appear by appending here and then notifying
     * the adapter.
     */
    final List<CampaignEx> campaigns = new ArrayList<CampaignEx>();
    BottomRefreshListView listView;
    CampaignListAdapter adapter;
    LinearLayout header;
    /**
     * Start index for the next page. It stays 0 until updateOffset copies the current list size
     * into it, for example 20 after two full pages.
     */
    int offset;

    public TabListFragment(WallFragment wall, WallConfig.Tab tab) {
        this.wall = wall;
        this.unitId = wall.unitId;
        this.tab = tab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        listView = new BottomRefreshListView(context);
        header = new LinearLayout(context);
        // The header is added before setAdapter, which older ListView versions require for header
        // views.
        listView.addHeaderView(header);
        TextView footer = new TextView(context);
        footer.setText("Loading...");
        listView.setBottomView(footer);
        listView.setOnScroolBottomListener(new LoadMoreListener(this));
        adapter = new CampaignListAdapter(this, campaigns);
        adapter.setOnItemClickListener(new ListItemClickListener(this));
        listView.setAdapter(adapter);
        // Cached type-0 campaigns for this unit are shown first, so no request is made when the
        // cache holds any.
        List<CampaignEx> cached = CampaignDao.getInstance(context).getCampaigns(0, unitId);
        if (cached.isEmpty()) {
            loadMore();
        } else {
            show(cached);
        }
        return listView;
    }

    public void loadMore() {
        // Requests PAGE campaigns starting at offset; the result comes back through PageHandler.
        new WallLoader(getActivity()).load(0, unitId, PAGE, offset, new PageHandler());
    }

    void show(List<CampaignEx> ads) {
        // Read before the append, so the header is built only for the batch that fills an empty
        // list.
        boolean first = campaigns.isEmpty();
        campaigns.addAll(ads);
        if (first) {
            showHeader();
        }
        // Posted, so the refresh runs on the UI thread after the current work.
        listView.post(new ListRefreshRunnable(this));
    }

    private void showHeader() {
        ImageLoader loader = ImageLoader.getInstance();
        // Makes one slot per campaign, up to five. For example, three campaigns give three slots
        // for indices 0 to 2, and only those three images are loaded below.
        ImageView[] slots = new ImageView[Math.min(5, campaigns.size())];
        for (int i = 0; i < slots.length; i++) {
            // Copied into a final local, so each click handler keeps its own index.
            final int position = i;
            slots[i] = new ImageView(getActivity());
            slots[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Header taps report code D, with the slot index as the position; the slot
                    // index is also the campaign's index in the list.
                    handleCampaignClick(TabListFragment.this, unitId, "D", position, tab.getTabId(), campaigns.get(position));
                }
            });
            header.addView(slots[i], 120, 120);
        }
        loader.load(campaigns.get(0).getImageUrl(), new FirstHeaderImageListener(this, slots[0]));
        if (slots.length > 1) {
            loader.load(campaigns.get(1).getImageUrl(), new SecondHeaderImageListener(this, slots[1]));
        }
        if (slots.length > 2) {
            loader.load(campaigns.get(2).getImageUrl(), new ThirdHeaderImageListener(this, slots[2]));
        }
        if (slots.length > 3) {
            loader.load(campaigns.get(3).getImageUrl(), new FourthHeaderImageListener(this, slots[3]));
        }
        if (slots.length > 4) {
            loader.load(campaigns.get(4).getImageUrl(), new FifthHeaderImageListener(this, slots[4]));
        }
        // The promo view is added only for tabs whose setting has a promo slot. It shows the first
        // campaign's icon and is registered with the promo ad.
        if (tab.getAdConfig() != null) {
            CampaignEx showingCampaign = campaigns.get(0);
            ImageView iv = new ImageView(getActivity());
            header.addView(iv, 120, 120);
            loader.load(showingCampaign.getIconUrl(), new PromoIconLoadListener(this, iv));
            // The slot string goes through Integer.parseInt, so it must be a decimal integer, or a
            // NumberFormatException is thrown.
            NativePromoAd promoAd = new NativePromoAd(Integer.parseInt(tab.getAdConfig().getUnitId()));
            promoAd.setListener(new PromoAdClickListener(this, showingCampaign));
            promoAd.registerView(iv);
            promoAd.load();
        }
    }

    /**
     * A row: icon, title, image and install button.
     */
    public View getRowView(int position, View convertView, CampaignEx campaign) {
        LinearLayout row = (LinearLayout) convertView;
        // A recycled row keeps its four children in a fixed order (icon, title, image, install
        // button), and the getChildAt lookups below rely on it.
        if (row == null) {
            Context context = getActivity();
            row = new LinearLayout(context);
            row.addView(new ImageView(context), 96, 96);
            row.addView(new TextView(context));
            row.addView(new ImageView(context), 192, 96);
            TextView install = new TextView(context);
            install.setText("Install");
            row.addView(install);
        }
        ImageView icon = (ImageView) row.getChildAt(0);
        ImageView image = (ImageView) row.getChildAt(2);
        ((TextView) row.getChildAt(1)).setText(campaign.getAppName());
        // Each image view is tagged with the URL it is requested for before its load starts.
        icon.setTag(campaign.getIconUrl());
        ImageLoader.getInstance().load(campaign.getIconUrl(), new RowIconLoadListener(this, icon));
        image.setTag(campaign.getImageUrl());
        ImageLoader.getInstance().load(campaign.getImageUrl(), new RowImageLoadListener(this, image));
        // Listeners are set on every bind, so a recycled row reports its current position and
        // campaign.
        icon.setOnClickListener(new RowIconClickListener(this, position, campaign));
        row.getChildAt(3).setOnClickListener(new RowButtonClickListener(this, position, campaign));
        return row;
    }

    static void finishLoading(TabListFragment fragment) {
        fragment.listView.finishLoading();
        fragment.adapter.notifyDataSetChanged();
    }

    static void handleCampaignClick(TabListFragment fragment, String unitId, String code, String tabId, CampaignEx campaign) {
        // Passes position -1 for clicks that have no list position.
        handleCampaignClick(fragment, unitId, code, -1, tabId, campaign);
    }

    static void handleCampaignClick(TabListFragment fragment, String unitId, String code, int position, String tabId, CampaignEx campaign) {
        // Uses the wall's activity. When the wall is detached, the click is dropped with no
        // report, record or jump.
        Context context = fragment.wall.getActivity();
        if (context == null) {
            return;
        }
        // Example: unit U1, code C, position 3 and tab 0 give
        // unit_id=U1&code=C&position=3&tab_id=0&cid= followed by the campaign id.
        new StatsReporter(context).report("wall_click", "unit_id=" + unitId + "&code=" + code + "&position=" + position
                + "&tab_id=" + tabId + "&cid=" + campaign.getId());
        // Stored under the fragment's own unit id, which the constructor takes from the wall.
        TtcDao.getInstance(CommonDatabase.getInstance(context)).insert(campaign.getId(), fragment.unitId);
        fragment.wall.nativeHandler.handleClick(campaign);
    }

    static void updateOffset(TabListFragment fragment) {
        fragment.offset = fragment.campaigns.size();
    }

    private final class PageHandler extends CampaignResponseHandler {
        @Override
        public void onUnitLoaded(CampaignUnit unit) {
            // A page that arrives after the fragment is detached is dropped.
            if (getActivity() != null) {
                show(unit.getAds());
            }
        }

        @Override
        public void onFailed(int code, String msg) {
            // On failure no campaigns are added, but a refresh is still posted; listView is null
            // until onCreateView runs.
            if (listView != null) {
                listView.post(new ListRefreshRunnable(TabListFragment.this));
            }
        }
    }
}
