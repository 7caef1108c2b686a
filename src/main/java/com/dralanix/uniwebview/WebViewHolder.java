/*
 * Builds one named PluginWebView inside a FrameLayout laid over the activity's content, and owns
 * that view's frame, layout and show/hide transitions. Frame.setFrame stores frameRect and lays
 * the view out at once; layout turns frameRect into margins and a size. runAction animates the
 * view, and when the animation ends it reports TransitionFinished with the caller's identifier
 * through messageHandler.
 */
package com.dralanix.uniwebview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

/**
 * One named web view, in a container that fills the activity's content.
 */
public final class WebViewHolder {
    // Shown behind the web views when the engine sets one; it takes their background colour.
    public static View backgroundView;

    public final String name;
    public final MessageHandler messageHandler;
    public final FrameLayout container;
    public final PluginWebView webView;
    /**
     * An inner-class instance, so its setFrame writes this holder's frameRect.
     */
    public final Frame frame = new Frame();
    // Where the web view is laid out in the container; null is the whole container.
    public Rect frameRect;

    public WebViewHolder(Activity activity, String name, MessageHandler messageHandler) {
        this.name = name;
        this.messageHandler = messageHandler;
        this.container = new FrameLayout(activity);
        this.webView = new PluginWebView(activity);
        container.addView(webView);
        // Added on top of the existing content and filling it.
        activity.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final class Frame {
        public void setFrame(float left, float top, float right, float bottom) {
            // The casts truncate toward zero, so 10.7 becomes 10 and -0.5 becomes 0. The arguments
            // are edges, not a size.
            frameRect = new Rect((int) left, (int) top, (int) right, (int) bottom);
            layout();
        }
    }

    /** Lays the web view out at frameRect. */
    public void layout() {
        FrameLayout.LayoutParams params;
        // With no frame set, the web view fills the container.
        if (frameRect == null) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // Size comes from the edges and position from the margins: (10, 20, 110, 220) gives a
            // 100 by 200 view at left 10, top 20.
            params = new FrameLayout.LayoutParams(frameRect.width(), frameRect.height());
            params.leftMargin = frameRect.left;
            params.topMargin = frameRect.top;
        }
        webView.setLayoutParams(params);
        webView.requestLayout();
    }

    /** The part of the rect that lies in the container; empty when none does. */
    public Rect convertRect(Rect rect) {
        Rect clipped = new Rect(rect);
        // intersect changes clipped only when the rects overlap and returns false otherwise, so
        // the explicit setEmpty is needed. In a 480-wide container, (-10, 30, 100000, 90) becomes
        // (0, 30, 480, 90). A container not yet measured is 0 by 0, so the result is always empty.
        if (!clipped.intersect(0, 0, container.getWidth(), container.getHeight())) {
            clipped.setEmpty();
        }
        return clipped;
    }

    /**
     * Shows or hides the web view over duration seconds, fading it and sliding it from or to an
     * edge (1 top, 2 left, 3 bottom, 4 right, 0 none), then reports the identifier.
     */
    public void runAction(boolean show, boolean fade, int edge, float duration, final String identifier) {
        // Offsets are a full container size: edge 2 gives -width, 4 gives +width, 1 gives -height
        // and 3 gives +height. Any other value, including 0, gives no slide.
        float x = edge == 2 ? -container.getWidth() : edge == 4 ? container.getWidth() : 0;
        float y = edge == 1 ? -container.getHeight() : edge == 3 ? container.getHeight() : 0;
        // Stops any running transition first. A canceled ViewPropertyAnimator skips its end
        // action, so the interrupted transition's identifier is never reported.
        webView.animate().cancel();
        if (show) {
            // Showing puts the view at its start state, transparent when fading and offset by the
            // edge, then animates it to rest at full alpha.
            webView.setAlpha(fade ? 0 : 1);
            webView.setTranslationX(x);
            webView.setTranslationY(y);
            webView.setVisibility(View.VISIBLE);
            // Showing ends at rest; hiding keeps the offsets as its end point.
            x = 0;
            y = 0;
        }
        // Alpha ends at 0 only when hiding with fade. Duration is in seconds, so 0.25 becomes 250
        // ms. Hiding with edge 0 and no fade changes nothing visible during the animation but
        // still waits out the duration.
        ViewPropertyAnimator animator = webView.animate()
                .alpha(show || !fade ? 1 : 0)
                .translationX(x)
                .translationY(y)
                .setDuration((long) (duration * 1000));
        animator.withEndAction(() -> {
            // After a hide, the view is made invisible and reset to alpha 1 with no offset, so the
            // next show starts from a known state.
            if (!show) {
                webView.setVisibility(View.INVISIBLE);
                webView.setAlpha(1);
                webView.setTranslationX(0);
                webView.setTranslationY(0);
            }
            // Sent after both shows and hides, once the animation has ended.
            messageHandler.sendMessage(name, EventType.TransitionFinished, identifier);
        });
    }
}
