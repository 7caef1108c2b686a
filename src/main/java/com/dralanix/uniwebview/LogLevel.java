/*
 * Maps plug-in log levels to android.util.Log priorities for Logger.
 */
package com.dralanix.uniwebview;

import android.util.Log;

public enum LogLevel {
    DEBUG(Log.DEBUG),
    INFO(Log.INFO);

    public final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }
}
