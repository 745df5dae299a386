/*
 * request runs follow on a new thread and hands its outcome to the callback on the main looper.
 * follow walks redirects by hand and classifies each URL with codeOf before fetching it, so a
 * store, deep or APK link ends the walk with no network call. A CODE_LINK success with autoSkip
 * false is passed through WebPageLoader, which rewrites the URL and code before the callback sees
 * them.
 */
package com.nativex.msdk.click;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nativex.msdk.base.common.net.CommonRequest;
import com.nativex.msdk.base.utils.LinkUtils;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * Follows a click URL's redirects off the main thread to where it ends: a store or deep link, an
 * APK, or a web page; a page that the click mode doesn't let it skip is loaded in a browser.
 */
final class ClickRequester {
    /**
     * The loop runs i from 0 through 10, so an eleventh redirect in a row ends the walk with "too
     * many redirects".
     */
    private static final int MAX_REDIRECTS = 10;
    private final Context context;
    private final boolean isPlayable;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    ClickRequester(Context context, boolean isPlayable) {
        this.context = context;
        this.isPlayable = isPlayable;
    }

    void request(final String url, final JumpCallback callback, final boolean autoSkip) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking network work stays on this thread; only the callback runs on the main
                // looper.
                final CommonJumpLoader.JumpLoaderResult result = follow(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!result.isSuccess()) {
                            callback.onError(result, result.getMsg());
                        } else if (result.getCode() == CommonJumpLoader.JumpLoaderResult.CODE_LINK && !autoSkip) {
                            // A WebView has to be built on the main thread, which is why this
                            // branch runs inside the posted runnable.
                            new WebPageLoader(context, isPlayable).load(result.getUrl(), new WebPageLoader.PageListener() {
                                @Override
                                public void onPageLoaded(String finalUrl) {
                                    result.setUrl(finalUrl);
                                    result.setCode(codeOf(finalUrl));
                                    result.setjumpDone(true);
                                    callback.onResult(result);
                                }
                            });
                        } else {
                            callback.onResult(result);
                        }
                    }
                });
            }
        }).start();
    }

    static int codeOf(String url) {
        if (LinkUtils.LinkOpener.isStoreLink(url) || LinkUtils.LinkOpener.isDeepLink(url)) {
            return CommonJumpLoader.JumpLoaderResult.CODE_MARKET;
        }
        String path = URI.create(url).getPath();
        return path != null && path.endsWith(".apk") ? CommonJumpLoader.JumpLoaderResult.CODE_DOWNLOAD
                : CommonJumpLoader.JumpLoaderResult.CODE_LINK;
    }

    static CommonJumpLoader.JumpLoaderResult follow(String url) {
        CommonJumpLoader.JumpLoaderResult result = new CommonJumpLoader.JumpLoaderResult();
        // Starts as CODE_NULL; the failure paths return it without setting success.
        result.setCode(CommonJumpLoader.JumpLoaderResult.CODE_NULL);
        result.setUrl(url);
        try {
            for (int i = 0; i <= MAX_REDIRECTS; i++) {
                // The URL is recorded on every pass, so a failed result carries the last URL
                // tried.
                result.setUrl(url);
                int code = codeOf(url);
                if (code != CommonJumpLoader.JumpLoaderResult.CODE_LINK) {
                    result.setCode(code);
                    result.setSuccess(true);
                    return result;
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // Redirects are followed here, not by the connection, so each hop is checked by
                // codeOf before it is requested.
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                int status = conn.getResponseCode();
                result.setStatusCode(status);
                result.setHeader(conn.getHeaderFields().toString());
                String location = conn.getHeaderField("Location");
                // Only a 3xx with a Location header counts as a redirect; a 3xx without one falls
                // to the status check below and fails.
                if (status / 100 == 3 && location != null) {
                    result.setIs302Jump(true);
                    url = URI.create(url).resolve(location).toString();
                    conn.disconnect();
                    continue;
                }
                // Any other status than 200 fails, with the status in the message.
                if (status != HttpURLConnection.HTTP_OK) {
                    result.setMsg("http status " + status);
                    return result;
                }
                // The body is read as UTF-8 whatever charset the response declares.
                result.setContent(new String(CommonRequest.readAll(conn.getInputStream()), "UTF-8"));
                result.setCode(CommonJumpLoader.JumpLoaderResult.CODE_LINK);
                result.setSuccess(true);
                return result;
            }
            result.setMsg("too many redirects");
        } catch (Exception e) {
            // Any exception, a malformed URL included, ends the walk with the code still CODE_NULL
            // and the exception's text in both messages.
            result.setExceptionMsg(String.valueOf(e));
            result.setMsg("request failed: " + e);
        }
        return result;
    }
}
