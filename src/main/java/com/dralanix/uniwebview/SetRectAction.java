package com.dralanix.uniwebview;

import android.graphics.Rect;

import s.g_2;
import x.b_2;
import y.e_2;

public final class SetRectAction extends e_2 implements b_2 {
    public final Rect $rect;

    public SetRectAction(Rect rect) {
        super(1);
        this.$rect = rect;
    }

    @Override
    public final Object c(Object o) {
        WebViewHolder webViewHolder = (WebViewHolder) o;
        Rect rect = this.$rect;
        // Skipped until the container has a non-zero size; the previous frameRect is kept until
        // then.
        if (webViewHolder.container.getHeight() > 0 && webViewHolder.container.getWidth() > 0) {
            webViewHolder.frameRect = webViewHolder.convertRect(rect);
        }
        return g_2.a;
    }
}
