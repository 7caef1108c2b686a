package com.dralanix.uniwebview;

import s.g_2;
import x.b_2;
import y.e_2;

public final class InvokeWebViewAction extends e_2 implements b_2 {
    public final boolean $flag;
    public final int $index;
    public final float $scale;
    public final String $text;

    public InvokeWebViewAction(boolean z, int i, float f, String str) {
        super(1);
        this.$flag = z;
        this.$index = i;
        this.$scale = f;
        this.$text = str;
    }

    @Override
    public final Object c(Object o) {
        WebViewHolder webViewHolder = (WebViewHolder) o;
        // The first argument is always false here; the other four are passed exactly as the
        // constructor received them.
        webViewHolder.runAction(false, this.$flag, this.$index, this.$scale, this.$text);
        return g_2.a;
    }
}
