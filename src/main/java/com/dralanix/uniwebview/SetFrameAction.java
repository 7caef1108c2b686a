package com.dralanix.uniwebview;

import s.g_2;
import x.b_2;
import y.e_2;

public final class SetFrameAction extends e_2 implements b_2 {
    public final float $bottom;
    public final float $left;
    public final float $right;
    public final float $top;

    public SetFrameAction(float f, float f2, float f3, float f4) {
        super(1);
        this.$left = f;
        this.$top = f2;
        this.$right = f3;
        this.$bottom = f4;
    }

    @Override
    public final Object c(Object o) {
        WebViewHolder webViewHolder = (WebViewHolder) o;
        // The edges go through in left, top, right, bottom order, which is also the constructor's
        // order.
        webViewHolder.frame.setFrame(this.$left, this.$top, this.$right, this.$bottom);
        return g_2.a;
    }
}
