package com.dralanix.uniwebview;

import s.g_2;
import x.b_2;
import y.e_2;

/**
 * Passes the stored flag to the holder's web view to control external-browser link handling.
 */
public final class SetOpenLinksExternallyAction extends e_2 implements b_2 {
    public final boolean $openLinksExternally;

    public SetOpenLinksExternallyAction(boolean z) {
        super(1);
        this.$openLinksExternally = z;
    }

    @Override
    public final Object c(Object o) {
        WebViewHolder webViewHolder = (WebViewHolder) o;
        webViewHolder.webView.setOpenLinksInExternalBrowser(this.$openLinksExternally);
        return g_2.a;
    }
}
