/*
 * Static array helpers: copyInto copies source[startIndex, endIndex) into destination from
 * destinationOffset and returns destination, fill nulls a range, and lastIndex gives length - 1,
 * or -1 when empty.
 */
package app.collections;

import java.util.Arrays;

import base.ArrayHelpersBase;
import checks.NullChecks;

public class ArrayUtils extends ArrayHelpersBase {
    public static final Object[] copyInto(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex) {
        NullChecks.checkNotNullParameter(source, "<this>");
        NullChecks.checkNotNullParameter(destination, "destination");
        // System.arraycopy behaves as if it goes through a temporary copy, so overlapping shifts
        // within one array come out correct.
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }

    public static final void fill(Object[] array, int fromIndex, int toIndex) {
        NullChecks.checkNotNullParameter(array, "<this>");
        Arrays.fill(array, fromIndex, toIndex, null);
    }

    public static final <T> int lastIndex(T[] array) {
        NullChecks.checkNotNullParameter(array, "<this>");
        return array.length - 1;
    }
}
