package a0;

import java.util.Random;

/**
 * Stand-in for the Kotlin runtime's default random source, under the minified name the plug-in
 * imports.
 */
public final class c_2 extends Random {
    public static final c_2 a = new c_2();
}
