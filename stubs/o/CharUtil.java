package o;

/**
 * Stand-in for the char helper that TextBuffer imports under its minified package.
 */
public final class CharUtil {
    private CharUtil() {
    }

    public static boolean isWhitespace(char c) {
        return Character.isWhitespace(c);
    }
}
