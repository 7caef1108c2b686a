/*
 * Reads the handlerId extra from the intent and looks up the started handler in HandlerMapHolder,
 * then opens that handler's URL with a view intent. If no handler is found, the activity finishes
 * at once. When destroyed, it removes that id from the map whether or not a handler was found.
 */
package com.dralanix.uniwebview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens the URL of the handler that the intent names in the browser.
 */
public class UniWebViewAuthenticationActivity extends Activity {
    private String handlerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a field so onDestroy removes the same entry. It is null when the extra is
        // missing, which HashMap accepts as a key.
        handlerId = getIntent().getStringExtra("com.uniwebview.UniWebViewProxyActivity.handlerId");
        ProxyHandler handler = HandlerMapHolder.handlerMap.get(handlerId);
        if (handler == null) {
            finish();
            return;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(handler.url)));
    }

    @Override
    protected void onDestroy() {
        HandlerMapHolder.handlerMap.remove(handlerId);
        super.onDestroy();
    }
}
