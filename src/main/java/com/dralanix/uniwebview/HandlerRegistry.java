/*
 * Single instance holding authentication handlers by name. WebViewPlugin fills it on the main
 * thread and replaces any handler already registered under the same name.
 */
package com.dralanix.uniwebview;

import java.util.HashMap;

/**
 * Authentication handlers by the name the engine gave them.
 */
public final class HandlerRegistry {
    public static final HandlerRegistry INSTANCE = new HandlerRegistry();

    public final HashMap<String, ProxyHandler> handlers = new HashMap<>();

    private HandlerRegistry() {
    }
}
