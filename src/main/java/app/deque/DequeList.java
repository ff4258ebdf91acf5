/*
 * Gives list-style removal by index on a circular buffer by casting itself to RingDeque and
 * editing that object's head, count and elements directly, so any instance must be a RingDeque.
 * Removing the last or first element only clears one slot. A middle removal shifts whichever side
 * of the gap holds fewer elements, so it moves at most half the contents.
 */
package app.deque;

import java.util.AbstractList;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class DequeList extends AbstractList implements List {

    @Override
    public final Object remove(int i) {
        RingDeque deque = (RingDeque) this;
        int count = deque.count;
        // Bounds come from count, the number of live elements, not from the array length.
        if (i < 0 || i >= count) {
            throw new IndexOutOfBoundsException("index: " + i + ", size: " + count);
        }
        Object removed;
        // The last element needs no shifting: its physical slot is found from head and cleared,
        // and only count shrinks.
        if (i == deque.size() - 1) {
            if (deque.isEmpty()) {
                throw new NoSuchElementException("ArrayDeque is empty.");
            }
            int head = deque.head;
            int lastIndex = deque.wrapIndex(deque.size() - 1 + head);
            Object[] elements = deque.elements;
            removed = elements[lastIndex];
            elements[lastIndex] = null;
            deque.count--;
        } else if (i == 0) {
            if (deque.isEmpty()) {
                throw new NoSuchElementException("ArrayDeque is empty.");
            }
            Object[] elements = deque.elements;
            int head = deque.head;
            removed = elements[head];
            elements[head] = null;
            deque.head = deque.incrementIndex(head);
            deque.count--;
        } else {
            // Maps logical index i to its physical slot by adding head and wrapping past the array
            // end.
            int wrapIndex = deque.wrapIndex(deque.head + i);
            Object[] elements = deque.elements;
            removed = elements[wrapIndex];
            // Moves the shorter side: with count 10 and i 3, the three front elements shift, while
            // i 7 shifts the two after it.
            if (i < (deque.count >> 1)) {
                // Shift the front part one step towards the removed slot
                int head = deque.head;
                // If the slot is at or after head, the front run is contiguous and moves up one
                // place; otherwise it wraps, so slots 0 to wrapIndex-1 move up, the last array
                // slot moves into slot 0, and head to length-2 moves up.
                if (wrapIndex >= head) {
                    ArrayCopyKt.arrayCopy(elements, elements, head + 1, head, wrapIndex);
                } else {
                    ArrayCopyKt.arrayCopy(elements, elements, 1, 0, wrapIndex);
                    Object[] wrapped = deque.elements;
                    wrapped[0] = wrapped[wrapped.length - 1];
                    int currentHead = deque.head;
                    ArrayCopyKt.arrayCopy(wrapped, wrapped, currentHead + 1, currentHead, wrapped.length - 1);
                }
                Object[] shifted = deque.elements;
                int oldHead = deque.head;
                // The old head slot now holds a duplicate, so it is cleared and head advances past
                // it.
                shifted[oldHead] = null;
                deque.head = deque.incrementIndex(oldHead);
            } else {
                // Shift the back part one step towards the removed slot
                int head = deque.head;
                int lastIndex = deque.wrapIndex(deque.size() - 1 + head);
                Object[] tail = deque.elements;
                int next = wrapIndex + 1;
                // With no wrap between the gap and the last element, one copy pulls that run down
                // by one; otherwise the run to the array end moves down, slot 0 fills the last
                // slot, and the wrapped part moves down.
                if (wrapIndex <= lastIndex) {
                    ArrayCopyKt.arrayCopy(tail, tail, wrapIndex, next, lastIndex + 1);
                } else {
                    ArrayCopyKt.arrayCopy(tail, tail, wrapIndex, next, tail.length);
                    Object[] wrapped = deque.elements;
                    wrapped[wrapped.length - 1] = wrapped[0];
                    ArrayCopyKt.arrayCopy(wrapped, wrapped, 0, 1, lastIndex + 1);
                }
                // After the shift the old last slot holds a duplicate, so it is cleared before
                // count drops.
                deque.elements[lastIndex] = null;
            }
            deque.count--;
        }
        return removed;
    }

    @Override
    public final int size() {
        return ((RingDeque) this).count;
    }
}
