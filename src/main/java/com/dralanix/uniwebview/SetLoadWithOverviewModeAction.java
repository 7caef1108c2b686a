package com.dralanix.uniwebview;

import s.g_2;
import x.b_2;
import y.e_2;

/**
 * Applies the stored overview-mode flag to the settings of the web view in the holder it receives.
 */
public final class SetLoadWithOverviewModeAction extends e_2 implements b_2 {
    public final boolean $loadWithOverviewMode;

    public SetLoadWithOverviewModeAction(boolean z) {
        super(1);
        this.$loadWithOverviewMode = z;
    }

    @Override
    public final Object c(Object o) {
        WebViewHolder webViewHolder = (WebViewHolder) o;
        webViewHolder.webView.getSettings().setLoadWithOverviewMode(this.$loadWithOverviewMode);
        return g_2.a;
    }
}
