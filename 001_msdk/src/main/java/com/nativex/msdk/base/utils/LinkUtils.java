package com.nativex.msdk.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class LinkUtils {
    private LinkUtils() {
    }

    public static final class LinkOpener {
        private LinkOpener() {
        }

        public static boolean isStoreLink(String url) {
            return url != null && (url.startsWith("market://") || url.contains("play.google.com/store"));
        }

        /**
         * A link to an app of another scheme than the web's and the store's.
         */
        public static boolean isDeepLink(String url) {
            if (url == null || isStoreLink(url)) {
                return false;
            }
            String scheme = Uri.parse(url).getScheme();
            return scheme != null && !scheme.equals("http") && !scheme.equals("https");
        }

        /**
         * Opens the link in whatever app takes it; false when none does.
         */
        public static boolean openLink(Context context, String url) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                LogUtil.logException("LinkOpener", e);
                return false;
            }
        }
    }
}
