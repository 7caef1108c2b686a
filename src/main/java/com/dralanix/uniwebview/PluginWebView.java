/*
 * A WebView whose every load goes through the overridden loadUrl and so carries the headers map,
 * whether the load is called directly or comes from a followed link. Its client intercepts every
 * followed link. It either hands the URL to another activity in a new task, or reloads it in this
 * view, which routes it back through loadUrl. Remote debugging is applied from DebugConfig at
 * construction, so changing the flag later only takes effect when another view is built.
 */
package com.dralanix.uniwebview;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * The plug-in's web view: every page it loads, followed links too, sends the header pairs set on
 * it, and while links open externally a followed link goes to the browser instead.
 */
public final class PluginWebView extends WebView {
    /**
     * The same map is passed on every load, so pairs added later go with all later pages. A
     * repeated name keeps only its latest value.
     */
    private final Map<String, String> headers = new HashMap<>();
    private boolean openLinksInExternalBrowser;

    public PluginWebView(Context context) {
        super(context);
        // Static setting, applied at each construction from whatever DebugConfig.enabled holds at
        // that moment.
        WebView.setWebContentsDebuggingEnabled(DebugConfig.enabled);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Read when the link is followed, so a change takes effect on the next link.
                if (openLinksInExternalBrowser) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    view.getContext().startActivity(intent);
                } else {
                    // view is this web view, so this call goes through the overridden loadUrl and
                    // sends the headers.
                    view.loadUrl(request.getUrl().toString());
                }
                // Returns true in both branches, so the WebView never loads the link itself; the
                // link is loaded only by the line above, or not at all in this view.
                return true;
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        // Every single-argument load ends here and adds the header map.
        super.loadUrl(url, headers);
    }

    public void setUserAgent(String userAgent) {
        getSettings().setUserAgentString(userAgent);
    }

    public void setOpenLinksInExternalBrowser(boolean openLinksInExternalBrowser) {
        this.openLinksInExternalBrowser = openLinksInExternalBrowser;
    }

    public void setPair(String name, String value) {
        headers.put(name, value);
    }
}
