/*
 * Unit tests of TextBuffer: appends that grow past the initial capacity, searching, substrings
 * with and without whitespace trimming, and which bounds throw.
 */
package text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class TextBufferTest {
    @Test
    public void appendedTextReadsBackPastTheCapacity() {
        TextBuffer buffer = new TextBuffer(4);
        buffer.appendString("  ab");
        buffer.appendChar('c');
        buffer.appendString(null);
        buffer.appendString(" \t");
        assertEquals("  abcnull \t", buffer.toString());
        assertEquals(11, buffer.length());
        assertEquals('c', buffer.charAt(4));
        assertEquals(4, buffer.indexOf('c'));
        // 'a' sits only at index 2, before start 3, so this gives -1. The end of 100, far past
        // length 11, gives no exception, and the start of -5 on the next line still finds it.
        assertEquals(-1, buffer.indexOfRange('a', 3, 100));
        assertEquals(2, buffer.indexOfRange('a', -5, 3));
        assertEquals("abc", buffer.substring(2, 5));
        assertEquals("abcnull", buffer.trimmedSubstring(0, 11));
        // Indices 9 to 11 hold only a space and a tab, so trimming leaves nothing.
        assertEquals("", buffer.trimmedSubstring(9, 11));
    }

    @Test
    public void boundsBehaveAsDocumented() {
        assertThrows(IllegalArgumentException.class, () -> new TextBuffer(-1));
        TextBuffer buffer = new TextBuffer(0);
        buffer.appendChar('x');
        assertEquals(-1, buffer.indexOfRange('x', 1, 0));
        assertThrows(IndexOutOfBoundsException.class, () -> buffer.substring(0, 2));
        assertThrows(IndexOutOfBoundsException.class, () -> buffer.substring(1, 0));
        assertThrows(IndexOutOfBoundsException.class, () -> buffer.trimmedSubstring(-1, 1));
        buffer.appendString("yz");
        buffer.reset();
        buffer.appendChar('w');
        assertEquals("w", buffer.toString());
        // reset() only rewinds the length: charAt(1) still finds the y written before it.
        assertEquals('y', buffer.charAt(1));
    }
}
