/*
 * Applied to a WebViewHolder, writes the captured flag to the holder's web view settings through
 * setLoadWithOverviewMode. That setting controls whether pages load zoomed out to fit their width.
 */
package com.dralanix.uniwebview;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SetLoadWithOverviewModeAction extends Lambda implements Function1 {
    public final boolean $loadWithOverviewMode;

    public SetLoadWithOverviewModeAction(boolean z) {
        super(1);
        this.$loadWithOverviewMode = z;
    }

    @Override
    public final Object invoke(Object o) {
        WebViewHolder webViewHolder = (WebViewHolder) o;
        webViewHolder.webView.getSettings().setLoadWithOverviewMode(this.$loadWithOverviewMode);
        return Unit.INSTANCE;
    }
}
