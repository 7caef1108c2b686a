/*
 * A growable char array with a separate logical length. Appends enlarge the array to at least
 * double its old size, and reset only zeroes the length. Searches and substrings stay within the
 * length, while charAt indexes the array directly.
 */
package text;

import o.CharUtil;

@Deprecated
public final class TextBuffer {
    /**
     * This is the capacity; slots at or past length may still hold chars from before a reset.
     */
    private char[] chars;
    private int    length;

    public TextBuffer(final int initialCapacity) {
        super();
        // Zero is allowed; the first append then grows the array to one slot.
        if (initialCapacity < 0) {
            throw new IllegalArgumentException("Buffer capacity may not be negative");
        }
        this.chars = new char[initialCapacity];
    }


    private void grow(final int newSize) {
        // For example, a full 10-char array grows to max(20, 11) = 20 when one more char is added,
        // or to 35 when 25 chars are appended.
        final char[] newChars = new char[Math.max(this.chars.length << 1, newSize)];
        System.arraycopy(this.chars, 0, newChars, 0, this.length);
        this.chars = newChars;
    }

    /**
     * The index is checked only against the array, not length, so indices past length return stale
     * or zero chars.
     */
    public char charAt(final int index) {
        return this.chars[index];
    }

    /**
     * start is clamped up to 0 and end down to length; an empty range returns -1.
     */
    public int indexOfRange(final int ch, int start, int end) {
        if (start < 0) {
            start = 0;
        }
        if (end > this.length) {
            end = this.length;
        }
        if (start > end) {
            return -1;
        }
        for (int i = start; i < end; i++) {
            if (this.chars[i] == ch) {
                return i;
            }
        }
        return -1;
    }

    public String substring(final int beginIndex, final int endIndex) {
        if (beginIndex < 0) {
            throw new IndexOutOfBoundsException();
        }
        if (endIndex > this.length) {
            throw new IndexOutOfBoundsException();
        }
        if (beginIndex > endIndex) {
            throw new IndexOutOfBoundsException();
        }
        return new String(this.chars, beginIndex, endIndex - beginIndex);
    }

    public void reset() {
        this.length = 0;
    }

    public void appendChar(char c) {
        final int newLen = this.length + 1;
        if (newLen > this.chars.length) {
            grow(newLen);
        }
        this.chars[this.length] = c;
        this.length = newLen;
    }

    public void appendString(String string) {
        // A null string appends the four characters "null".
        if (string == null) {
            string = "null";
        }
        final int stringLength = string.length();
        final int newLen = this.length + stringLength;
        if (newLen > this.chars.length) {
            grow(newLen);
        }
        string.getChars(0, stringLength, this.chars, this.length);
        this.length = newLen;
    }

    public int length() {
        return this.length;
    }

    public String trimmedSubstring(final int beginIndex, final int endIndex) {
        if (beginIndex < 0) {
            throw new IndexOutOfBoundsException();
        }
        if (endIndex > this.length) {
            throw new IndexOutOfBoundsException();
        }
        if (beginIndex > endIndex) {
            throw new IndexOutOfBoundsException();
        }
        int begin = beginIndex;
        // An all-whitespace range gives an empty string, because the end scan stops at begin.
        while (begin < endIndex && CharUtil.isWhitespace(this.chars[begin])) {
            begin++;
        }
        int end = endIndex;
        while (end > begin && CharUtil.isWhitespace(this.chars[end - 1])) {
            end--;
        }
        return new String(this.chars, begin, end - begin);
    }

    /**
     * capacity counts free slots wanted beyond length. With 16 slots and length 10, asking for 8
     * grows the array to max(32, 18) = 32.
     */
    public void ensureCapacity(final int capacity) {
        final int available = this.chars.length - this.length;
        if (capacity > available) {
            grow(this.length + capacity);
        }
    }

    public int indexOf(final int ch) {
        return indexOfRange(ch, 0, this.length);
    }

    @Override
    public String toString() {
        return new String(this.chars, 0, this.length);
    }

}
