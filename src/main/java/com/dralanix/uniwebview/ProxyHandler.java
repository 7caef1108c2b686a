/*
 * Holds one authentication's context and target URL. handlerId stays null until the handler is
 * started; it is the key the authentication activity uses to find the handler.
 */
package com.dralanix.uniwebview;

import android.content.Context;

/**
 * An authentication at a URL; handlerId is set when it starts.
 */
public final class ProxyHandler {
    public final Context context;
    public final String url;
    public String handlerId;

    public ProxyHandler(Context context, String url) {
        this.context = context;
        this.url = url;
    }
}
