/*
 * Always throws IllegalStateException whose message is s followed by o, which appears as "null"
 * when o is null.
 */
package unnamed;

public final class IllegalStateHelper {

    public static void throwIllegalState(final String s, final Object o) {
        throw new IllegalStateException(new StringBuilder(s).append(o).toString());
    }
}
