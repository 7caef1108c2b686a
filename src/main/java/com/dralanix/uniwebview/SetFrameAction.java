/*
 * Captures four edge values. Applied to a WebViewHolder, it passes them to the holder's frame
 * through setFrame, in left, top, right, bottom order.
 */
package com.dralanix.uniwebview;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SetFrameAction extends Lambda implements Function1 {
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
    public final Object invoke(Object o) {
        WebViewHolder webViewHolder = (WebViewHolder) o;
        // No checking or conversion happens here; the four floats are forwarded exactly as
        // captured.
        webViewHolder.frame.setFrame(this.$left, this.$top, this.$right, this.$bottom);
        return Unit.INSTANCE;
    }
}
