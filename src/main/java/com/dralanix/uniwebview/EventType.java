/*
 * Kinds of event the plug-in reports to the engine through MessageHandler.
 */
package com.dralanix.uniwebview;

public enum EventType {
    TransitionFinished,
    SafeBrowsingFinished
}
