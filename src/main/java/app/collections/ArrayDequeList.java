/*
 * Removes elements by logical position from a circular array deque and reports its size. It reads
 * and writes RingBuffer's elements, head and count directly after casting itself to RingBuffer, so
 * only a RingBuffer subclass can call these methods. Logical index i lives in array slot
 * physicalIndex(head + i). Removing the first or last element needs no shifting.
 */
package app.collections;

import androidx.recyclerview.widget.n_2;

import java.util.AbstractList;
import java.util.NoSuchElementException;

import lists.CircularBufferHelper;

public abstract class ArrayDequeList<E> extends AbstractList<E> {
    @Override
    public final E remove(int index) {
        RingBuffer ringBuffer = (RingBuffer) this;
        int size = ringBuffer.count;
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(n_2.b("index: ", index, ", size: ", size));
        }
        int lastIndex = CircularBufferHelper.lastIndex(ringBuffer);
        Object[] elements = ringBuffer.elements;
        if (index != lastIndex) {
            // Removing the front is left to removeFirst.
            if (index == 0) {
                return (E) ringBuffer.removeFirst();
            }
            int position = ringBuffer.physicalIndex(ringBuffer.head + index);
            E removed = (E) elements[position];
            // Close the gap by shifting whichever side of the removed slot is shorter.
            if (index < (ringBuffer.count >> 1)) {
                int head = ringBuffer.head;
                // No wrap between head and position, so slots [head, position) move one slot
                // right; e.g. head 6 and position 7 moves slot 6 into slot 7.
                if (position >= head) {
                    ArrayUtils.copyInto(elements, elements, head + 1, head, position);
                } else {
                    // Wrapped case: shift [0, position) right, carry the last array slot into slot
                    // 0, then shift [head, length - 1) right.
                    ArrayUtils.copyInto(elements, elements, 1, 0, position);
                    Object[] wrapped = ringBuffer.elements;
                    wrapped[0] = wrapped[wrapped.length - 1];
                    int currentHead = ringBuffer.head;
                    ArrayUtils.copyInto(wrapped, wrapped, currentHead + 1, currentHead, wrapped.length - 1);
                }
                Object[] shifted = ringBuffer.elements;
                int oldHead = ringBuffer.head;
                // The vacated old head slot is cleared so the array keeps no stale reference, then
                // head moves on one slot.
                shifted[oldHead] = null;
                ringBuffer.head = ringBuffer.nextIndex(oldHead);
            } else {
                int head = ringBuffer.head;
                int tail = ringBuffer.physicalIndex(CircularBufferHelper.lastIndex(ringBuffer) + head);
                int next = position + 1;
                // Tail side: slots after position move one slot left up to tail; when that run
                // wraps, slot 0 is carried into the last array slot.
                if (position <= tail) {
                    ArrayUtils.copyInto(elements, elements, position, next, tail + 1);
                } else {
                    ArrayUtils.copyInto(elements, elements, position, next, elements.length);
                    Object[] wrapped = ringBuffer.elements;
                    wrapped[wrapped.length - 1] = wrapped[0];
                    ArrayUtils.copyInto(wrapped, wrapped, 0, 1, tail + 1);
                }
                ringBuffer.elements[tail] = null;
            }
            ringBuffer.count--;
            return removed;
        } else if (ringBuffer.isEmpty()) {
            throw new NoSuchElementException("ArrayDeque is empty.");
        } else {
            // Removing the last element only clears its slot and leaves head where it is.
            int head = ringBuffer.head;
            int last = ringBuffer.physicalIndex(CircularBufferHelper.lastIndex(ringBuffer) + head);
            E removed = (E) elements[last];
            elements[last] = null;
            ringBuffer.count--;
            return removed;
        }
    }

    @Override
    public final int size() {
        return ((RingBuffer) this).count;
    }
}
