/*
 * Shows a tab of two campaign images and a shuffle button that deals a new random pair from the
 * unit's loaded campaigns. onCreateView builds the views and requests up to 10 campaigns. When
 * they arrive, the list is filled and shuffle deals the first pair. shuffle clears both bitmaps
 * and starts two image loads wrapped in PairLoaded, which passes each result to the per-image
 * listener and then updates whether the button can be tapped. The button is disabled on each tap
 * and stays so until both bitmaps are set or a load fails, so deals do not overlap.
 */
package com.nativex.msdk.appwall;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nativex.msdk.appwall.config.WallConfig;
import com.nativex.msdk.appwall.loader.WallLoader;
import com.nativex.msdk.appwall.request.CampaignResponseHandler;
import com.nativex.msdk.base.common.image.ImageLoadListener;
import com.nativex.msdk.base.common.image.ImageLoader;
import com.nativex.msdk.base.entity.CampaignEx;
import com.nativex.msdk.base.entity.CampaignUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A shuffle tab: two campaigns' images side by side; the shuffle button deals another pair.
 */
public class ShuffleFragment extends Fragment {
    final WallFragment wall;
    final WallConfig.Tab tab;
    /**
     * Holds every campaign loaded for the unit. shuffle deals from a copy, so this list keeps its
     * order.
     */
    final List<CampaignEx> campaigns = new ArrayList<CampaignEx>();
    /**
     * Holds the campaigns now shown. Each image view's click handler reads these at tap time, so a
     * tap follows the latest deal.
     */
    CampaignEx first;
    CampaignEx second;
    /**
     * Null from the start of a deal until that image's listener stores its bitmap. PairLoaded
     * tests both fields to decide whether the button may be tapped.
     */
    Bitmap firstBitmap;
    Bitmap secondBitmap;
    ImageView firstImageView;
    ImageView secondImageView;
    TextView shuffleButton;

    public ShuffleFragment(WallFragment wall, WallConfig.Tab tab) {
        this.wall = wall;
        this.tab = tab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView close = new TextView(context);
        close.setText("Close");
        close.setOnClickListener(new ShuffleCloseClickListener(this));
        root.addView(close);
        firstImageView = new ImageView(context);
        firstImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wall.nativeHandler.handleClick(first);
            }
        });
        root.addView(firstImageView, 240, 240);
        secondImageView = new ImageView(context);
        secondImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wall.nativeHandler.handleClick(second);
            }
        });
        root.addView(secondImageView, 240, 240);
        shuffleButton = new TextView(context);
        shuffleButton.setText("Shuffle");
        shuffleButton.setOnClickListener(new ShuffleClickListener(this));
        // Stays disabled until the first pair's images have loaded.
        shuffleButton.setClickable(false);
        root.addView(shuffleButton);
        // Requests type 0, up to 10 campaigns for the wall's unit. The failure hook does nothing,
        // so no pair is dealt then.
        new WallLoader(context).load(0, wall.unitId, 10, new CampaignResponseHandler() {
            @Override
            public void onUnitLoaded(CampaignUnit unit) {
                campaigns.addAll(unit.getAds());
                shuffle();
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
        return root;
    }

    void shuffle() {
        // With fewer than two campaigns, the current pair and the button state are left as they
        // are.
        if (campaigns.size() < 2) {
            return;
        }
        List<CampaignEx> deck = new ArrayList<CampaignEx>(campaigns);
        // With three or more, the campaign shown first is left out, so it cannot come up first
        // again. For example, with A, B and C and A shown, the deal comes from B and C only. With
        // exactly two, both are dealt in random order.
        if (deck.size() > 2) {
            deck.remove(first);
        }
        Collections.shuffle(deck);
        first = deck.get(0);
        second = deck.get(1);
        // Cleared before the loads start, so PairLoaded cannot take a bitmap from the previous
        // deal as already loaded.
        firstBitmap = null;
        secondBitmap = null;
        ImageLoader.getInstance().load(first.getImageUrl(), new PairLoaded(new ShuffleFirstImageListener(this)));
        ImageLoader.getInstance().load(second.getImageUrl(), new PairLoaded(new ShuffleSecondImageListener(this)));
    }

    /**
     * Hands an image on, and lets the shuffle button be tapped again once both have come.
     */
    private final class PairLoaded implements ImageLoadListener {
        private final ImageLoadListener target;

        PairLoaded(ImageLoadListener target) {
            this.target = target;
        }

        @Override
        public void onSuccessLoad(Bitmap bitmap, String key) {
            target.onSuccessLoad(bitmap, key);
            // Enabled only once both bitmaps are set. The first image to arrive leaves the button
            // disabled, because the other field is still null.
            shuffleButton.setClickable(firstBitmap != null && secondBitmap != null);
        }

        @Override
        public void onFailedLoad(String key, String message) {
            target.onFailedLoad(key, message);
            // A failure re-enables the button at once, so the user can deal again even while the
            // other image is still loading.
            shuffleButton.setClickable(true);
        }
    }
}
