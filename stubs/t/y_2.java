package t;

import java.util.Iterator;

/**
 * Stand-in for the Kotlin runtime's int iterator, under the minified name the plug-in imports:
 * it hands out unboxed ints through nextInt().
 */
public abstract class y_2 implements Iterator<Integer> {
    public abstract int nextInt();

    @Override
    public final Integer next() {
        return nextInt();
    }
}
