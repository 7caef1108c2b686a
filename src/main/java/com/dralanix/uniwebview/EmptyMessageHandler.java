/*
 * Implements MessageHandler as a no-op sink: sendPayload converts its payload to a parameter
 * string and forwards it to sendMessage, which ignores everything.
 */
package com.dralanix.uniwebview;

public final class EmptyMessageHandler implements MessageHandler {
    // Discards every message.
    @Override // com.dralanix.uniwebview.MessageHandler
    public final void sendMessage(String name, EventType method, String parameters) {
    }

    @Override // com.dralanix.uniwebview.MessageHandler
    public final void sendPayload(String name, EventType method, JsPayload payload) {
        // A null payload throws here before anything can be discarded.
        sendMessage(name, method, payload.toParameters());
    }
}
