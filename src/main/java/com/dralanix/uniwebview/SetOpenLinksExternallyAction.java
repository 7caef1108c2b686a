/*
 * Applied to a WebViewHolder, forwards the captured flag to setOpenLinksInExternalBrowser on the
 * holder's web view. Nothing else is touched, and the result is always Unit.
 */
package com.dralanix.uniwebview;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SetOpenLinksExternallyAction extends Lambda implements Function1 {
    public final boolean $openLinksExternally;

    public SetOpenLinksExternallyAction(boolean z) {
        super(1);
        this.$openLinksExternally = z;
    }

    @Override
    public final Object invoke(Object o) {
        WebViewHolder webViewHolder = (WebViewHolder) o;
        webViewHolder.webView.setOpenLinksInExternalBrowser(this.$openLinksExternally);
        return Unit.INSTANCE;
    }
}
