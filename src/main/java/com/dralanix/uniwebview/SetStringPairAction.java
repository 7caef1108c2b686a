/*
 * Captures a name and a value. Applied to a WebViewHolder, it hands both to setPair on the
 * holder's web view in that order; the returned Unit carries no result.
 */
package com.dralanix.uniwebview;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SetStringPairAction extends Lambda implements Function1 {
    public final String $name;
    public final String $value;

    public SetStringPairAction(String str, String str2) {
        super(1);
        this.$name = str;
        this.$value = str2;
    }

    @Override
    public final Object invoke(Object o) {
        WebViewHolder webViewHolder = (WebViewHolder) o;
        webViewHolder.webView.setPair(this.$name, this.$value);
        return Unit.INSTANCE;
    }
}
