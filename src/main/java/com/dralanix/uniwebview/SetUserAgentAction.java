package com.dralanix.uniwebview;

import s.g_2;
import x.b_2;
import y.e_2;

/**
 * Sets the stored user agent on the web view of the WebViewHolder passed in.
 */
public final class SetUserAgentAction extends e_2 implements b_2 {
    public final String $userAgent;

    public SetUserAgentAction(String str) {
        super(1);
        this.$userAgent = str;
    }

    @Override
    public final Object c(Object o) {
        WebViewHolder webViewHolder = (WebViewHolder) o;
        webViewHolder.webView.setUserAgent(this.$userAgent);
        return g_2.a;
    }
}
