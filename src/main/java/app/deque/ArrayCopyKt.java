/*
 * Copies the half-open range from startIndex up to endIndex of one object array into another at
 * destinationOffset; both arrays are null-checked first.
 */
package app.deque;

public abstract class ArrayCopyKt extends CommonUtils {

    public static final void arrayCopy(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex) {
        CommonUtils.checkNotNullParameter(source, "<this>");
        CommonUtils.checkNotNullParameter(destination, "destination");
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }
}
