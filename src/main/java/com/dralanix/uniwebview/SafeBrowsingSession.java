/*
 * One named page to open in the browser. Each show builds a fresh NavigationEventListener around
 * this session before sending the view intent, so the tab events that follow can reach the session
 * and its messageHandler.
 */
package com.dralanix.uniwebview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * A page shown in the browser's tab; the browser reports its navigation events to the listener.
 */
public final class SafeBrowsingSession {
    public final String name;
    public final MessageHandler messageHandler;
    public final Context context;
    public final String url;
    /**
     * Null until show is called; each show replaces it.
     */
    public NavigationEventListener listener;

    public SafeBrowsingSession(Context context, String name, String url, MessageHandler messageHandler) {
        this.context = context;
        this.name = name;
        this.url = url;
        this.messageHandler = messageHandler;
    }

    public void show() {
        // Created before the browser starts, so no tab event arrives before a listener exists.
        listener = new NavigationEventListener(this);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
