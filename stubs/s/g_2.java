package s;

/**
 * Stand-in for the Kotlin runtime's Unit, under the minified name the plug-in imports: the value
 * that a function returning nothing gives back.
 */
public final class g_2 {
    public static final g_2 a = new g_2();

    private g_2() {
    }
}
