/*
 * Wraps a page's message unchanged; toParameters hands back the same string for reporting as plain
 * parameters.
 */
package com.dralanix.uniwebview;

/**
 * What a page sent, as it sent it.
 */
public final class JsPayload {
    public final String data;

    public JsPayload(String data) {
        this.data = data;
    }

    public final String toParameters() {
        return data;
    }
}
