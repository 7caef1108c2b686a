package b0;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Stand-in for the Kotlin runtime's char range, under the minified name the plug-in imports:
 * every char from first to last, both included.
 */
public final class c_2 implements Iterable<Character> {
    private final char first;
    private final char last;

    public c_2(char first, char last) {
        this.first = first;
        this.last = last;
    }

    @Override
    public Iterator<Character> iterator() {
        return new Iterator<Character>() {
            private int next = first;

            @Override
            public boolean hasNext() {
                return next <= last;
            }

            @Override
            public Character next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return (char) next++;
            }
        };
    }
}
