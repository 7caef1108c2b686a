/*
 * Entry points for the engine. Each public method only posts a task to the main looper, so it
 * returns at once from any thread, and the work runs later in call order. Web views live in
 * holders keyed by name and created by init. Per-view calls look the name up when their task runs,
 * so a call made right after init finds the holder, and an unknown name is silently dropped.
 * Safe-browsing sessions and authentication handlers are kept the same way, in SafeBrowsingManager
 * and HandlerRegistry.
 */
package com.dralanix.uniwebview;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * What the game engine calls. Each call runs on the main thread, on the web view registered under
 * the name; an unknown name does nothing.
 */
public final class WebViewPlugin {
    /**
     * Every task goes through this one handler, which keeps tasks in posting order on the main
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Touched only inside posted tasks, and therefore only from the main thread.
     */
    private static final HashMap<String, WebViewHolder> holders = new HashMap<>();

    private WebViewPlugin() {
    }

    /**
     * For tasks that need no holder.
     */
    private static void run(Function0 action) {
        mainHandler.post(action::invoke);
    }

    private static void run(String name, Function1<WebViewHolder, ?> action) {
        mainHandler.post(() -> {
            // Looked up when the task runs, not when it was posted. A later init under the same
            // name therefore replaces the holder that tasks posted after it will see.
            WebViewHolder holder = holders.get(name);
            if (holder != null) {
                action.invoke(holder);
            }
        });
    }

    public static void init(Activity activity, String name, MessageHandler messageHandler) {
        // A null handler is replaced, so the holder always has somewhere to report.
        MessageHandler handler = messageHandler != null ? messageHandler : new EmptyMessageHandler();
        // Building the holder adds views to the activity, so it also runs on the main thread. A
        // second init under the same name replaces the map entry, but the earlier container stays
        // in the activity.
        mainHandler.post(() -> holders.put(name, new WebViewHolder(activity, name, handler)));
    }

    public static void load(String name, String url) {
        run(name, holder -> {
            holder.webView.loadUrl(url);
            // Function1 must return a value, and Unit.INSTANCE means none.
            return Unit.INSTANCE;
        });
    }

    public static void setFrame(String name, float left, float top, float right, float bottom) {
        run(name, new SetFrameAction(left, top, right, bottom));
    }

    public static void setRect(String name, Rect rect) {
        // Two posts that run back to back in order: the rect is applied first, then the view is
        // laid out from whatever frameRect holds at that point.
        run(name, new SetRectAction(rect));
        run(name, holder -> {
            holder.layout();
            return Unit.INSTANCE;
        });
    }

    public static void setBackgroundColor(String name, float red, float green, float blue, float alpha) {
        run(name, new SetBackgroundColorAction(red, green, blue, alpha));
    }

    public static void setUserAgent(String name, String userAgent) {
        run(name, new SetUserAgentAction(userAgent));
    }

    public static void setLoadWithOverviewMode(String name, boolean loadWithOverviewMode) {
        run(name, new SetLoadWithOverviewModeAction(loadWithOverviewMode));
    }

    public static void setOpenLinksExternally(String name, boolean openLinksExternally) {
        run(name, new SetOpenLinksExternallyAction(openLinksExternally));
    }

    public static void setHeaderField(String name, String key, String value) {
        run(name, new SetStringPairAction(key, value));
    }

    public static void show(String name, boolean fade, int edge, float duration, String identifier) {
        run(name, holder -> {
            holder.runAction(true, fade, edge, duration, identifier);
            return Unit.INSTANCE;
        });
    }

    public static void hide(String name, boolean fade, int edge, float duration, String identifier) {
        run(name, new InvokeWebViewAction(fade, edge, duration, identifier));
    }

    public static void setDebugEnabled(boolean enabled) {
        // Runs without a holder, so it works before any init.
        run(new SetDebugEnabledAction(enabled));
    }

    public static void addSafeBrowsing(Activity activity, String name, String url, MessageHandler messageHandler) {
        MessageHandler handler = messageHandler != null ? messageHandler : new EmptyMessageHandler();
        // Only registers the session; nothing opens until showSafeBrowsing, and a repeated name
        // replaces the earlier session.
        mainHandler.post(() -> SafeBrowsingManager.INSTANCE.sessions.put(name, new SafeBrowsingSession(activity, name, url, handler)));
    }

    public static void showSafeBrowsing(String name) {
        // An unknown name is dropped, just as for web views.
        mainHandler.post(() -> {
            SafeBrowsingSession session = SafeBrowsingManager.INSTANCE.sessions.get(name);
            if (session != null) {
                session.show();
            }
        });
    }

    public static void addAuthenticationHandler(Activity activity, String name, String url) {
        // Re-adding a name replaces the handler. The URL is opened only after the handler has been
        // started.
        mainHandler.post(() -> HandlerRegistry.INSTANCE.handlers.put(name, new ProxyHandler(activity, url)));
    }

    public static void startAuthentication(String name) {
        run(new StartAuthenticationAction(name));
    }
}
