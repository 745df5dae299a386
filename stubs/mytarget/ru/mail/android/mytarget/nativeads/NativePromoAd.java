// Stand-in for the myTarget promo-ad SDK (not served by any registry here): a promo slot that
// has an ad when its slot id is positive and reports a tap on the view registered for it.
package ru.mail.android.mytarget.nativeads;

import android.view.View;

import ru.mail.android.mytarget.core.facades.b;

public final class NativePromoAd extends b {
    private final int slotId;
    private NativePromoAdListener listener;

    public NativePromoAd(int slotId) {
        this.slotId = slotId;
    }

    public void setListener(NativePromoAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (slotId > 0) {
            listener.onLoad(this);
        } else {
            listener.onNoAd("no ad for slot " + slotId, this);
        }
    }

    public void registerView(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(NativePromoAd.this);
            }
        });
    }

    public interface NativePromoAdListener {
        void onLoad(b ad);

        void onNoAd(String reason, b ad);

        void onClick(b ad);
    }
}
