/*
 * Holds an RGBA colour as float components. Applied to a WebViewHolder, it paints that holder's
 * web view and the shared background view with the same ARGB int.
 */
package com.dralanix.uniwebview;

import android.graphics.Color;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SetBackgroundColorAction extends Lambda implements Function1 {
    public final float $alpha;
    public final float $blue;
    public final float $green;
    public final float $red;

    public SetBackgroundColorAction(float f, float f2, float f3, float f4) {
        super(1);
        this.$red = f;
        this.$green = f2;
        this.$blue = f3;
        this.$alpha = f4;
    }

    @Override
    public final Object invoke(Object o) {
        WebViewHolder webViewHolder = (WebViewHolder) o;
        // Components come in 0..1 and are scaled to 0..255
        float scale = 255;
        // Casting truncates, so 0.5 * 255 = 127.5 becomes 127. Color.argb takes alpha first, so
        // the stored order red, green, blue, alpha is rearranged here.
        int argb = Color.argb((int) (this.$alpha * scale), (int) (this.$red * scale), (int) (this.$green * scale), (int) (this.$blue * scale));
        webViewHolder.webView.setBackgroundColor(argb);
        // backgroundView is static on WebViewHolder and may be null; in that case only the web
        // view changes.
        View backgroundView = WebViewHolder.backgroundView;
        if (backgroundView != null) {
            backgroundView.setBackgroundColor(argb);
        }
        return Unit.INSTANCE;
    }
}
