/*
 * Robolectric tests for safe-browsing sessions, the authentication hand-off and random string
 * generation. Plug-in calls are only posted, so each test idles the main looper before checking
 * which activity was started. The registries are static and persist from one test to the next, so
 * each test uses names of its own.
 */
package com.dralanix.uniwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.browser.customtabs.CustomTabsCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import kotlin.jvm.internal.StringCompanionObject;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private Activity activity;

    @Before
    public void setUp() {
        // A created, started and resumed activity, used as the context that starts the intents.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aSafeBrowsingSessionOpensItsUrlAndEndsWhenItsTabIsHidden() {
        List<String> messages = new ArrayList<>();
        WebViewPlugin.addSafeBrowsing(activity, "tab", "https://example.com/safe", new MessageHandler() {
            public void sendMessage(String name, EventType method, String parameters) {
                // Records whether the session is still registered at the moment the message is
                // sent.
                messages.add(name + " " + method + " " + SafeBrowsingManager.INSTANCE.sessions.containsKey(name));
            }

            public void sendPayload(String name, EventType method, JsPayload payload) {
            }
        });
        WebViewPlugin.showSafeBrowsing("tab");
        // Runs the posted add and show tasks, in that order.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/safe", intent.getDataString());

        // The listener exists only after show; calling it directly plays the browser's part.
        NavigationEventListener browser = SafeBrowsingManager.INSTANCE.sessions.get("tab").listener;
        // Showing the tab must neither end the session nor report anything.
        browser.onNavigationEvent(CustomTabsCallback.TAB_SHOWN, null);
        assertTrue(SafeBrowsingManager.INSTANCE.sessions.containsKey("tab"));
        assertTrue(messages.isEmpty());
        browser.onNavigationEvent(CustomTabsCallback.TAB_HIDDEN, null);
        assertFalse(SafeBrowsingManager.INSTANCE.sessions.containsKey("tab"));
        // The false in the message proves the session is removed before SafeBrowsingFinished is
        // sent.
        assertEquals(List.of("tab SafeBrowsingFinished false"), messages);
    }

    @Test
    public void authenticationOpensTheActivityThatOpensTheHandlersUrl() {
        WebViewPlugin.addAuthenticationHandler(activity, "login", "https://example.com/auth");
        // Nothing is registered under unknown, so no activity starts.
        WebViewPlugin.startAuthentication("unknown");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        WebViewPlugin.startAuthentication("login");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UniWebViewAuthenticationActivity.class.getName(), started.getComponent().getClassName());
        // The id travels in the extra the activity reads. It must equal the id stored on the
        // handler and must key that same handler object in HandlerMapHolder.
        String id = started.getStringExtra("com.uniwebview.UniWebViewProxyActivity.handlerId");
        ProxyHandler handler = HandlerRegistry.INSTANCE.handlers.get("login");
        assertEquals(id, handler.handlerId);
        assertSame(handler, HandlerMapHolder.handlerMap.get(id));

        // Creating the activity from the same intent looks up the handler and opens its URL.
        ActivityController<UniWebViewAuthenticationActivity> controller = Robolectric.buildActivity(UniWebViewAuthenticationActivity.class, started).create();
        Intent browser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/auth", browser.getDataString());
        // Destroying the activity removes the id from the map.
        controller.destroy();
        assertFalse(HandlerMapHolder.handlerMap.containsKey(id));
    }

    @Test
    public void anAuthenticationActivityWithNoHandlerFinishes() {
        Intent intent = new Intent().putExtra("com.uniwebview.UniWebViewProxyActivity.handlerId", "gone");
        // With no handler under the id, the activity must finish during onCreate.
        assertTrue(Robolectric.buildActivity(UniWebViewAuthenticationActivity.class, intent).create().get().isFinishing());
    }

    @Test
    public void randomStringIsEightLettersOrDigits() {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < 50; i++) {
            // randomString is a Kotlin extension on the String companion, so Java calls it with
            // StringCompanionObject.INSTANCE as the receiver.
            String random = RandomStringKt.randomString(StringCompanionObject.INSTANCE);
            // Each result must be exactly eight ASCII letters or digits; the string itself is
            // passed as the failure message.
            assertTrue(random, random.matches("[A-Za-z0-9]{8}"));
            all.append(random);
        }
        // 400 picks from the whole pool reach every part of it.
        assertTrue(all.toString().matches(".*[A-Z].*") && all.toString().matches(".*[a-z].*") && all.toString().matches(".*[0-9].*"));
    }
}
