/*
 * Combines several values into one hash code with Arrays.hashCode, so order matters and equal
 * sequences give equal hashes.
 */
package util;

import java.util.Arrays;

public final class HashUtil {

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
