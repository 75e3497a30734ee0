package app.text;

public class StringUtils {
    /**
     * True for null or zero length; whitespace-only strings count as non-empty.
     */
    public static boolean isNullOrEmpty(String string){
        return string == null || string.isEmpty();
    }

    /**
     * Replaces every occurrence of search, taken literally rather than as a regular expression.
     */
    public static String replace(String text, String search, String replacement) {
        return text.replace(search, replacement);
    }
}
