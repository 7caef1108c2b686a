/*
 * Wraps four captured values in a Kotlin one-argument function. Applied to a WebViewHolder, it
 * calls that holder's runAction with false first, then the values in constructor order.
 */
package com.dralanix.uniwebview;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class InvokeWebViewAction extends Lambda implements Function1 {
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
    public final Object invoke(Object o) {
        // The argument must be a WebViewHolder; anything else throws ClassCastException.
        WebViewHolder webViewHolder = (WebViewHolder) o;
        webViewHolder.runAction(false, this.$flag, this.$index, this.$scale, this.$text);
        return Unit.INSTANCE;
    }
}
