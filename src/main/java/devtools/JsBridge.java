/*
 * Exposes postMessage to page JavaScript and hands each string, unchanged, to the handler given at
 * construction.
 */
package devtools;

import android.webkit.JavascriptInterface;

public class JsBridge {
    public JsBridge(BridgeMessageHandler handler) {
        this.handler = handler;
    }

    @JavascriptInterface
    public void postMessage(String json) {
        handler.handleBridgeMessage(json);
    }

    BridgeMessageHandler handler;
}
