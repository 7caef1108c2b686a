package y;

/**
 * Stand-in for the Kotlin runtime's lambda base class, under the minified name the plug-in
 * imports. The arity is the number of arguments that the lambda takes.
 */
public abstract class e_2 {
    public final int arity;

    public e_2(int arity) {
        this.arity = arity;
    }
}
