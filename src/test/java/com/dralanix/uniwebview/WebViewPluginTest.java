/*
 * Robolectric tests for WebViewPlugin. Each test begins with a web view named main in a resumed
 * activity, whose reports are collected as "name event parameters" strings. A test issues plug-in
 * calls, runs the main looper, and then reads the view's layout parameters, settings, loads and
 * visibility. Static state that tests change is reset after each one.
 */
package com.dralanix.uniwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Installs DebuggingShadow for every WebView in these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewPluginTest.DebuggingShadow.class)
public class WebViewPluginTest {
    /** Records what a web view asks of remote debugging, which Robolectric's web view drops. */
    @Implements(WebView.class)
    public static class DebuggingShadow extends ShadowWebView {
        /**
         * Null until a web view sets it. It is static so the test can read it after the view has
         * been built.
         */
        static Boolean debugging;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }

    private Activity activity;
    /**
     * Filled by the handler passed to init in setUp, with a fresh list for each test instance.
     */
    private final List<String> messages = new ArrayList<>();

    private static void idle() {
        // Runs everything posted and advances the clock 100 ms. That is enough for posted tasks
        // but not for transitions, which get a longer idle of their own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static PluginWebView webView(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The last container added to the content belongs to the newest holder, and its first
        // child is that holder's web view.
        return (PluginWebView) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
    }

    /** Robolectric's web view never takes its frame, so it is read off the layout parameters. */
    private static Rect frameOf(View view) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Meaningful only once a frame is set, since MATCH_PARENT stores -1 as width and height.
        // Margins 10, 20 with a 100 by 200 size give (10, 20, 110, 220).
        return new Rect(params.leftMargin, params.topMargin, params.leftMargin + params.width, params.topMargin + params.height);
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Creates a new holder under main for each test, replacing the previous test's entry in
        // the static map.
        WebViewPlugin.init(activity, "main", new MessageHandler() {
            public void sendMessage(String name, EventType method, String parameters) {
                messages.add(name + " " + method + " " + parameters);
            }

            public void sendPayload(String name, EventType method, JsPayload payload) {
            }
        });
        idle();
    }

    @After
    public void tearDown() {
        // Static fields outlive the test, so they are reset for the next one.
        WebViewHolder.backgroundView = null;
        DebugConfig.enabled = false;
    }

    @Test
    public void setFrameLaysTheWebViewOutAtTheEdges() {
        // Edges 10, 20, 110, 220 become margins 10, 20 and a 100 by 200 size.
        WebViewPlugin.setFrame("main", 10, 20, 110, 220);
        idle();
        assertEquals(new Rect(10, 20, 110, 220), frameOf(webView(activity)));
    }

    @Test
    public void setRectClipsToTheContainerOnceItHasASize() {
        // Left -10 and right 100000 fall outside the container and are clipped to it; top and
        // bottom lie inside and stay.
        WebViewPlugin.setRect("main", new Rect(-10, 30, 100000, 90));
        idle();
        View webView = webView(activity);
        // Compared against the container's own measured width.
        assertEquals(new Rect(0, 30, ((View) webView.getParent()).getWidth(), 90), frameOf(webView));

        // Created but never shown, so its container has no size yet.
        Activity notShown = Robolectric.buildActivity(Activity.class).create().get();
        // A null handler exercises the empty-handler substitution.
        WebViewPlugin.init(notShown, "unsized", null);
        WebViewPlugin.setFrame("unsized", 1, 2, 3, 4);
        // With nothing to clip to, the test expects this rect to leave the earlier frame (1, 2, 3,
        // 4) in place.
        WebViewPlugin.setRect("unsized", new Rect(5, 6, 7, 8));
        idle();
        assertEquals(new Rect(1, 2, 3, 4), frameOf(webView(notShown)));
    }

    @Test
    public void setBackgroundColorScalesComponentsOnBothViews() {
        WebViewHolder.backgroundView = new View(activity);
        WebViewPlugin.setBackgroundColor("main", 1, 0, 0.2f, 0.5f);
        idle();
        // Components in 0 to 1 are scaled by 255 and truncated: 0.5 gives 127 (from 127.5), 0.2
        // gives 51 and 1 gives 255.
        int expected = Color.argb(127, 255, 0, 51);
        assertEquals(expected, shadowOf(webView(activity)).getBackgroundColor());
        assertEquals(expected, ((ColorDrawable) WebViewHolder.backgroundView.getBackground()).getColor());
    }

    @Test
    public void userAgentAndOverviewModeReachTheSettings() {
        WebViewPlugin.setUserAgent("main", "Agent/1.0");
        WebViewPlugin.setLoadWithOverviewMode("main", true);
        // Sent to a name that was never initialised, so it must not touch main's settings.
        WebViewPlugin.setUserAgent("unknown", "Other/2.0");
        idle();
        assertEquals("Agent/1.0", webView(activity).getSettings().getUserAgentString());
        assertTrue(webView(activity).getSettings().getLoadWithOverviewMode());
    }

    private void follow(String url) {
        WebView webView = webView(activity);
        // A minimal main-frame GET request; the client's decision reads only the URL.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        // The client must claim every link, whichever way the link goes.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, request));
    }

    @Test
    public void linksOpenExternallyOnlyWhileSet() {
        WebViewPlugin.setOpenLinksExternally("main", true);
        idle();
        follow("https://example.com/out");
        // Started from the web view's context, which is this activity, so the intent shows up
        // here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/out", intent.getDataString());
        // Nothing loads in the view while links open externally.
        assertNull(shadowOf(webView(activity)).getLastLoadedUrl());

        WebViewPlugin.setOpenLinksExternally("main", false);
        idle();
        follow("https://example.com/in");
        // getNextStartedActivity consumed the first intent, so null here means nothing new was
        // started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("https://example.com/in", shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void aHeaderPairGoesWithTheNextPage() {
        WebViewPlugin.setHeaderField("main", "X-Token", "abc");
        // Posted after the header call, so the pair is already in the map when the page loads.
        WebViewPlugin.load("main", "https://example.com/");
        idle();
        assertEquals("https://example.com/", shadowOf(webView(activity)).getLastLoadedUrl());
        assertEquals(Map.of("X-Token", "abc"), shadowOf(webView(activity)).getLastAdditionalHttpHeaders());
    }

    @Test
    public void hideAndShowEndHiddenAndShownAndReportTheIdentifier() {
        View webView = webView(activity);
        // Fade with no edge: alpha goes to 0 over 300 ms, then the view turns invisible and alpha
        // is reset.
        WebViewPlugin.hide("main", true, 0, 0.3f, "hidden");
        // One second on the clock lets the 0.3 s animation finish and its end action run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, webView.getVisibility());
        // No fade, sliding in from the bottom: the view starts one container height down and rises
        // to 0.
        WebViewPlugin.show("main", false, 3, 0.3f, "shown");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(0, webView.getTranslationY(), 0);
        assertEquals(1, webView.getAlpha(), 0);
        // Both identifiers arrive in call order, each after its own animation ends.
        assertEquals(List.of("main TransitionFinished hidden", "main TransitionFinished shown"), messages);
    }

    @Test
    public void debuggingAppliesToWebViewsCreatedAfterwards() {
        // Needs no web view name, but must run before the next view is created.
        WebViewPlugin.setDebugEnabled(true);
        idle();
        assertTrue(DebugConfig.enabled);
        // The new view's constructor passes DebugConfig.enabled to the static debugging call that
        // the shadow records.
        WebViewPlugin.init(activity, "debugged", null);
        idle();
        assertTrue(DebuggingShadow.debugging);
    }
}
