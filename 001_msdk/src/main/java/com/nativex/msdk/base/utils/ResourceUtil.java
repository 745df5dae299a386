/*
 * Resolves resource ids by name and type in the app's own package through Resources.getIdentifier;
 * the layout, view and drawable lookups fix the type. getInstance builds a new wrapper on each
 * call, and a name that doesn't exist gives 0.
 */
package com.nativex.msdk.base.utils;

import android.content.Context;

/**
 * Looks resources up by name, so the SDK's code needs no generated R class.
 */
public final class ResourceUtil {
    private final Context context;

    private ResourceUtil(Context context) {
        this.context = context;
    }

    public static ResourceUtil getInstance(Context context) {
        return new ResourceUtil(context);
    }

    public int getIdentifier(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public int getViewId(String name) {
        return getIdentifier(name, "id");
    }

    public int getDrawableId(String name) {
        return getIdentifier(name, "drawable");
    }
}
