/*
 * A static map shared by the code that starts an authentication and the activity that looks the
 * handler up by its id and later removes it.
 */
package com.dralanix.uniwebview;

import java.util.HashMap;

/**
 * Started authentication handlers by their handlerId.
 */
public final class HandlerMapHolder {
    public static final HashMap<String, ProxyHandler> handlerMap = new HashMap<>();

    private HandlerMapHolder() {
    }
}
