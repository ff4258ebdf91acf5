/*
 * Turns a list of Pair objects into a map that keeps the list's order. An empty list returns the
 * shared empty map and a single pair returns an immutable singleton map. Longer lists fill a
 * LinkedHashMap in which a repeated key keeps its first position but takes the last value.
 */
package app.deque;

import tuple.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MapBuilderKt extends CommonUtils {

    public static final void putAllPairs(ArrayList pairs, LinkedHashMap dest) {
        for (Pair pair : (ArrayList<Pair>) pairs) {
            dest.put(pair.first, pair.second);
        }
    }

    public static Map toMap(ArrayList arrayList) {
        int size = arrayList.size();
        Map emptyMap = EmptyMapHolder.INSTANCE;
        if (size == 0) {
            return emptyMap;
        }
        if (size != 1) {
            // Presized from the pair count through mapCapacity, so filling it should not need a
            // resize.
            LinkedHashMap linkedHashMap = new LinkedHashMap(CommonUtils.mapCapacity(arrayList.size()));
            putAllPairs(arrayList, linkedHashMap);
            return linkedHashMap;
        }
        Pair pair = (Pair) arrayList.get(0);
        CommonUtils.checkNotNullParameter(pair, "pair");
        Map mapOf = Collections.singletonMap(pair.first, pair.second);
        CommonUtils.checkNotNullExpressionValue(mapOf, "singletonMap(pair.first, pair.second)");
        return mapOf;
    }
}
