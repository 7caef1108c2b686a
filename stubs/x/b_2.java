package x;

/**
 * Stand-in for the Kotlin runtime's function of one argument, under the minified name the plug-in
 * imports.
 */
public interface b_2 {
    Object c(Object o);
}
