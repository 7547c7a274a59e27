/*
 * Always throws InvalidObjectException with message s, ix and a period. For example, ("Bad index
 * ", 3) gives "Bad index 3.".
 */
package unnamed;

import java.io.InvalidObjectException;

public final class InvalidObjectThrower {

    public static void throwInvalidObject(final String s, final int ix) throws InvalidObjectException {
        throw new InvalidObjectException(new StringBuilder(s).append(ix).append('.').toString());
    }

}
