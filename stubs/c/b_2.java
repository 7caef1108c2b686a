package c;

import android.os.Bundle;

/**
 * Stand-in for the browser custom-tab callback base class, under the minified name the plug-in
 * imports. The browser reports navigation events through d(event, extras); the base ignores them.
 */
public class b_2 {
    public void d(int navigationEvent, Bundle extras) {
    }
}
