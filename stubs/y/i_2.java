package y;

/**
 * Stand-in for the Kotlin runtime's object that RandomStringKt.randomString extends, under the
 * minified name the plug-in imports. It carries nothing.
 */
public final class i_2 {
}
