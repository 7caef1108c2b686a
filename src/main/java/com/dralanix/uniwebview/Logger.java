/*
 * Writes messages to the Android log under the WebViewPlugin tag, at the priority of the given
 * level.
 */
package com.dralanix.uniwebview;

import android.util.Log;

public final class Logger {
    public static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    public final void log(LogLevel level, String message) {
        Log.println(level.priority, "WebViewPlugin", message);
    }
}
