/*
 * Static helper that joins a name and a suffix with a dot. The private constructor stops
 * instantiation.
 */
package unnamed;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * The name a file has while it is still being written, e.g. "a.mp4" gives "a.mp4.downloading".
     */
    public static String withSuffix(String name, String suffix) {
        return name + "." + suffix;
    }
}
