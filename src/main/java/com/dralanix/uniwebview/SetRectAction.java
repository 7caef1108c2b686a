/*
 * Applied to a WebViewHolder, converts the captured Rect with the holder's convertRect and stores
 * the result as frameRect.
 */
package com.dralanix.uniwebview;

import android.graphics.Rect;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SetRectAction extends Lambda implements Function1 {
    public final Rect $rect;

    public SetRectAction(Rect rect) {
        super(1);
        this.$rect = rect;
    }

    @Override
    public final Object invoke(Object o) {
        WebViewHolder webViewHolder = (WebViewHolder) o;
        Rect rect = this.$rect;
        // This is skipped while the container has zero width or height, for example before layout,
        // so the previous frameRect stays in place.
        if (webViewHolder.container.getHeight() > 0 && webViewHolder.container.getWidth() > 0) {
            webViewHolder.frameRect = webViewHolder.convertRect(rect);
        }
        return Unit.INSTANCE;
    }
}
