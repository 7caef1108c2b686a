/*
 * Single instance keeping safe-browsing sessions by name. WebViewPlugin adds and shows them on the
 * main thread, and a session with the same name replaces the earlier one.
 */
package com.dralanix.uniwebview;

import java.util.HashMap;

public final class SafeBrowsingManager {
    public static final SafeBrowsingManager INSTANCE = new SafeBrowsingManager();

    public final HashMap<String, SafeBrowsingSession> sessions = new HashMap<>();

    private SafeBrowsingManager() {
    }
}
