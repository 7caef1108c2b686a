/*
 * Applied to a WebViewHolder, passes the captured string to setUserAgent on the holder's web view.
 * The string is forwarded as given, null included.
 */
package com.dralanix.uniwebview;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SetUserAgentAction extends Lambda implements Function1 {
    public final String $userAgent;

    public SetUserAgentAction(String str) {
        super(1);
        this.$userAgent = str;
    }

    @Override
    public final Object invoke(Object o) {
        WebViewHolder webViewHolder = (WebViewHolder) o;
        webViewHolder.webView.setUserAgent(this.$userAgent);
        return Unit.INSTANCE;
    }
}
