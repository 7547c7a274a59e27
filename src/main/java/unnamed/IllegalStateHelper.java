package unnamed;

public final class IllegalStateHelper {

    /**
     * Always throws. The message is s followed by the string form of o.
     */
    public static void throwIllegalState(final String s, final Object o) {
        final String pas = new StringBuilder(s).append(o).toString();
        throw new IllegalStateException(pas.toString());
    }
}
