package x;

/**
 * Stand-in for the Kotlin runtime's function of no argument, under the minified name the plug-in
 * imports.
 */
public interface a_2 {
    Object a();
}
