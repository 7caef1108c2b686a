package com.dralanix.uniwebview;

import android.os.Bundle;

import c.b_2;

public final class NavigationEventListener extends b_2 {
    public final SafeBrowsingSession session;

    public NavigationEventListener(SafeBrowsingSession safeBrowsingSession) {
        super();
        this.session = safeBrowsingSession;
    }

    @Override
    public final void d(int i, Bundle extras) {
        Logger logger = Logger.INSTANCE;
        // Every event code is logged at info level, including codes that need no handling.
        logger.log(LogLevel.INFO, "onNavigationEvent: " + i);
        // Event 6 ends the session: drop it from the manager and report it
        if (i == 6) {
            SafeBrowsingSession safeBrowsingSession = this.session;
            SafeBrowsingManager safeBrowsingManager = SafeBrowsingManager.INSTANCE;
            String name = safeBrowsingSession.name;
            logger.log(LogLevel.DEBUG, "Removing safe browsing from manager: " + name);
            // The session is removed before the finished message goes out, so anything reacting to
            // that message finds it already gone from the manager.
            safeBrowsingManager.sessions.remove(name);
            SafeBrowsingSession safeBrowsingSession2 = this.session;
            safeBrowsingSession2.messageHandler.sendMessage(safeBrowsingSession2.name, EventType.SafeBrowsingFinished, "");
        }
    }
}
