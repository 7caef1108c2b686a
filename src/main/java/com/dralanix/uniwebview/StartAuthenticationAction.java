/*
 * A no-argument Kotlin function that looks up a ProxyHandler by name in HandlerRegistry. If one is
 * found, it starts UniWebViewAuthenticationActivity for that handler.
 */
package com.dralanix.uniwebview;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StartAuthenticationAction extends Lambda implements Function0 {
    public final String $handlerName;

    public StartAuthenticationAction(String str) {
        super(0);
        this.$handlerName = str;
    }

    @Override
    public final Object invoke() {
        // An unknown name or a null entry makes the call a silent no-op. An entry of any other
        // type throws ClassCastException.
        ProxyHandler proxyHandler = (ProxyHandler) HandlerRegistry.INSTANCE.handlers.get(this.$handlerName);
        if (proxyHandler != null) {
            // Register the handler under a fresh id and open the authentication activity for it
            String uuid = UUID.randomUUID().toString();
            // Both the map entry and handlerId are set before startActivity, so they already exist
            // when the activity is created with this id as its extra.
            HandlerMapHolder.handlerMap.put(uuid, proxyHandler);
            proxyHandler.handlerId = uuid;
            Context context = proxyHandler.context;
            Intent intent = new Intent(context, UniWebViewAuthenticationActivity.class);
            intent.putExtra("com.uniwebview.UniWebViewProxyActivity.handlerId", uuid);
            context.startActivity(intent);
        }
        return Unit.INSTANCE;
    }
}
