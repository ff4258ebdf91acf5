/*
 * Growable list kept in a circular array. head is the slot of element 0 and count is how many are
 * stored, so element i lives at head + i, wrapped once round the array.
 */
package app.deque;

public final class RingDeque extends DequeList {
    Object[] elements = new Object[10];
    int head;
    int count;

    /**
     * One subtraction is enough because callers pass head plus an index below count, which stays
     * under twice the length. With length 10, head 8 and index 3, the sum 11 maps to slot 1.
     */
    final int wrapIndex(int index) {
        return index >= elements.length ? index - elements.length : index;
    }

    /**
     * Steps to the next slot, going from the last slot back to 0.
     */
    final int incrementIndex(int index) {
        return index == elements.length - 1 ? 0 : index + 1;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + count);
        }
        return elements[wrapIndex(head + index)];
    }

    @Override
    public boolean add(Object element) {
        // When the array is full it doubles. Because head is then reset to 0, the oldest element
        // ends up at slot 0 and the new one lands at slot count.
        if (count == elements.length) {
            // Grow, laying the ring out from the front again
            Object[] grown = new Object[elements.length * 2];
            ArrayCopyKt.arrayCopy(elements, grown, 0, head, elements.length);
            ArrayCopyKt.arrayCopy(elements, grown, elements.length - head, 0, head);
            elements = grown;
            head = 0;
        }
        // Writes to the free slot just after the last element, wrapped: with head 8 and count 5 in
        // a length of 10, that slot is 3.
        elements[wrapIndex(head + count)] = element;
        count++;
        return true;
    }
}
