package com.dralanix.uniwebview;

import s.g_2;
import x.b_2;
import y.e_2;

/**
 * Passes the stored name and value unchanged to the holder's web view as a single pair.
 */
public final class SetStringPairAction extends e_2 implements b_2 {
    public final String $name;
    public final String $value;

    public SetStringPairAction(String str, String str2) {
        super(1);
        this.$name = str;
        this.$value = str2;
    }

    @Override
    public final Object c(Object o) {
        WebViewHolder webViewHolder = (WebViewHolder) o;
        webViewHolder.webView.setPair(this.$name, this.$value);
        return g_2.a;
    }
}
