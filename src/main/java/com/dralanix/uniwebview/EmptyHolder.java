/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.dralanix.uniwebview;

public final class EmptyHolder {
}
