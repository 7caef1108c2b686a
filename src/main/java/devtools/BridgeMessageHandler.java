/*
 * Callback that receives a raw string message forwarded from page JavaScript.
 */
package devtools;

public interface BridgeMessageHandler {
    void handleBridgeMessage(String data);
}
