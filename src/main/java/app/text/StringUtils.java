package app.text;

public class StringUtils {
    /**
     * True for null or zero length; whitespace-only strings count as non-empty.
     */
    public static boolean isNullOrEmpty(String string){
        return string == null || string.isEmpty();
    }
}
