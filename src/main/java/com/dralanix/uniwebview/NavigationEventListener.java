/*
 * Listens to Custom Tabs navigation callbacks for one SafeBrowsingSession and logs every event.
 * When the tab is hidden, it removes the session from SafeBrowsingManager's sessions by name. It
 * then sends SafeBrowsingFinished with empty parameters through the session's own message handler.
 */
package com.dralanix.uniwebview;

import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsCallback;

public final class NavigationEventListener extends CustomTabsCallback {
    public final SafeBrowsingSession session;

    public NavigationEventListener(SafeBrowsingSession safeBrowsingSession) {
        super();
        this.session = safeBrowsingSession;
    }

    @Override
    public final void onNavigationEvent(int navigationEvent, Bundle extras) {
        Logger logger = Logger.INSTANCE;
        logger.log(LogLevel.INFO, "onNavigationEvent: " + navigationEvent);
        // Event 6 ends the session: drop it from the manager and report it
        if (navigationEvent == TAB_HIDDEN) {
            SafeBrowsingSession safeBrowsingSession = this.session;
            SafeBrowsingManager safeBrowsingManager = SafeBrowsingManager.INSTANCE;
            String name = safeBrowsingSession.name;
            logger.log(LogLevel.DEBUG, "Removing safe browsing from manager: " + name);
            // Removal happens before the message is sent, so a handler reacting to
            // SafeBrowsingFinished no longer finds this name in the manager.
            safeBrowsingManager.sessions.remove(name);
            SafeBrowsingSession safeBrowsingSession2 = this.session;
            safeBrowsingSession2.messageHandler.sendMessage(safeBrowsingSession2.name, EventType.SafeBrowsingFinished, "");
        }
    }
}
