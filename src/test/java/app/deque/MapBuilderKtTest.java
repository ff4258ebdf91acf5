/*
 * Checks toMap on lists of pairs: an empty list yields the shared empty map by identity, a single
 * pair gives a one-entry map, and longer lists keep the list's order rather than sorting by key.
 */
package app.deque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import tuple.Pair;

public class MapBuilderKtTest {

    @Test
    public void toMapGivesEmptySingleOrAllPairsInOrder() {
        // Uses assertSame, not assertEquals, because the result must be the very EmptyMapHolder
        // instance.
        assertSame(EmptyMapHolder.INSTANCE, MapBuilderKt.toMap(new ArrayList()));
        assertEquals("{a=1}", MapBuilderKt.toMap(new ArrayList(Arrays.asList(new Pair("a", 1)))).toString());
        // The order c, a, b in the output shows that insertion order is kept.
        assertEquals("{c=3, a=1, b=2}", MapBuilderKt.toMap(new ArrayList(Arrays.asList(new Pair("c", 3), new Pair("a", 1), new Pair("b", 2)))).toString());
    }
}
