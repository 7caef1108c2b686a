/*
 * Implemented on the engine side. WebViewPlugin substitutes EmptyMessageHandler for null, so the
 * holders and sessions it creates always have a handler to report to.
 */
package com.dralanix.uniwebview;

/**
 * Receives what the plug-in reports to the engine, each message for the web view or session name.
 */
public interface MessageHandler {
    void sendMessage(String name, EventType method, String parameters);

    void sendPayload(String name, EventType method, JsPayload payload);
}
