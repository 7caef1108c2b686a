package b0;

import java.util.NoSuchElementException;

import t.y_2;

/**
 * Stand-in for the Kotlin runtime's int range, under the minified name the plug-in imports: every
 * int from first to last, both included, handed out by an int iterator.
 */
public final class f_2 implements Iterable<Integer> {
    private final int first;
    private final int last;

    public f_2(int first, int last) {
        this.first = first;
        this.last = last;
    }

    @Override
    public y_2 iterator() {
        return new y_2() {
            private long next = first;

            @Override
            public boolean hasNext() {
                return next <= last;
            }

            @Override
            public int nextInt() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return (int) next++;
            }
        };
    }
}
