/*
 * Static helpers: null checks that throw NullPointerException naming the parameter or expression,
 * a capacity estimate for hash maps, and an Android version test.
 */
package app.deque;

import android.os.Build;

public abstract class CommonUtils {

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static int mapCapacity(int expectedSize) {
        // Sizes a hash map so expectedSize entries stay under the 0.75 load factor. For example,
        // 12 gives (int)(16 + 1) = 17, while sizes 0 to 2 just add one.
        return expectedSize < 3 ? expectedSize + 1 : (int) (expectedSize / 0.75f + 1.0f);
    }

    public static boolean isAtLeastTiramisu() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
