/*
 * Serializable holder of an ad's id, app name, package name and icon and image URLs. There are no
 * setters, so the protected fields are filled by subclasses or by code in this package.
 */
package com.nativex.msdk.out;

import java.io.Serializable;

/**
 * An ad as the host app sees it.
 */
public class Campaign implements Serializable {
    private static final long serialVersionUID = 1L;
    protected String id;
    protected String appName;
    protected String packageName;
    protected String iconUrl;
    protected String imageUrl;

    public String getId() {
        return id;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
