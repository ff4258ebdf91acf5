/*
 * Checks removal from RingDeque against an ArrayList doing the same steps, on rings whose head has
 * moved so that the stored elements wrap past the end of the array.
 */
package app.deque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RingDequeTest {

    /** shift..shift+9 in a ring of ten whose head has moved on by shift, the back wrapping round to the start. */
    private static RingDeque ring(int shift, List<Object> model) {
        RingDeque deque = new RingDeque();
        // After the first ten adds, each add first removes the front, so count stays at ten, the
        // array never grows and head moves on by one each round. Shift 2 leaves 2..11, with 10 and
        // 11 in slots 0 and 1.
        for (int i = 0; i < 10 + shift; i++) {
            if (i >= 10) {
                deque.remove(0);
                model.remove(0);
            }
            deque.add(i);
            model.add(i);
        }
        assertEquals(shift, deque.head);
        return deque;
    }

    @Test
    public void removeAtEitherEndAndInEitherHalfKeepsOrder() {
        // Heads of 2 and 8 put the wrap point near the front and near the back of the array.
        for (int shift : new int[] {2, 8}) {
            List<Object> model = new ArrayList<>();
            RingDeque deque = ring(shift, model);
            for (int step = 0; step < 4; step++) {
                // Indices come from the current size each time: the front, the back, the third
                // element and the third from the back. Four removals leave six.
                int index = new int[] {0, deque.size() - 1, 2, deque.size() - 3}[step];
                assertEquals(model.remove(index), deque.remove(index));
                assertEquals(model, deque);
            }
            assertEquals(6, deque.size());
        }
    }

    @Test
    public void removeOutOfRangeThrows() {
        RingDeque deque = ring(0, new ArrayList<>());
        // With ten elements, the valid indices are 0 to 9.
        assertThrows(IndexOutOfBoundsException.class, () -> deque.remove(10));
        assertThrows(IndexOutOfBoundsException.class, () -> deque.remove(-1));
    }
}
