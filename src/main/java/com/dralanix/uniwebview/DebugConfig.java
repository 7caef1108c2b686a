/*
 * Holds the remote-debugging switch that each new plug-in web view reads when it is constructed.
 */
package com.dralanix.uniwebview;

public final class DebugConfig {
    // Read by each web view when it is created.
    public static boolean enabled;

    private DebugConfig() {
    }
}
