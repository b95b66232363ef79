/*
 * Reads a sequence of ByteBuffers as one InputStream, from each buffer's position up to its limit,
 * and leaves every buffer's position unchanged afterwards. The constructor iterates the Iterable
 * twice, once to count and once to read, so the Iterable must yield the same buffers both times.
 * nextBuffer picks array access or UnsafeMemory address access per buffer, advance switches
 * buffers at the limit, and reading ends when currentIndex equals bufferCount.
 */
package app.core;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Iterator;

public final class ByteBufferInputStream extends InputStream
{
    /**
     * Starts at -1 so that the first nextBuffer call makes it 0; it equals bufferCount once every
     * buffer is used up.
     */
    public int currentIndex;
    /**
     * Absolute index in the current buffer, starting from that buffer's own position rather than
     * 0.
     */
    public int currentPosition;
    public Iterator bufferIterator;
    public ByteBuffer currentBuffer;
    public int bufferCount;
    public byte[] array;
    public int arrayOffset;
    public boolean backedByArray;
    public long currentAddress;

    public ByteBufferInputStream(Iterable buffers)
    {
        this.bufferIterator = buffers.iterator();
        this.bufferCount = 0;
        Iterator it = buffers.iterator();

        while (it.hasNext()) {
            it.next();
            this.bufferCount += 1;
        }

        this.currentIndex = -1;
        // With no buffers, nextBuffer raises currentIndex to 0 and fails. currentIndex 0 then
        // equals bufferCount 0, so every read returns -1.
        if (!this.nextBuffer()) {
            this.currentBuffer = Buffers.EMPTY;
            this.currentIndex = 0;
            this.currentPosition = 0;
            this.currentAddress = 0L;
        }

    }

    public final void advance(int bytesRead) {
        this.currentPosition += bytesRead;
        if (this.currentPosition == this.currentBuffer.limit()) {
            this.nextBuffer();
        }

    }

    public final boolean nextBuffer() {
        ++this.currentIndex;
        if (!this.bufferIterator.hasNext()) {
            return false;
        } else {
            this.currentBuffer = (ByteBuffer) this.bufferIterator.next();
            this.currentPosition = this.currentBuffer.position();
            if (this.currentBuffer.hasArray()) {
                this.backedByArray = true;
                this.array = this.currentBuffer.array();
                this.arrayOffset = this.currentBuffer.arrayOffset();
            } else {
                this.backedByArray = false;
                this.currentAddress = UnsafeMemory.addressOf(this.currentBuffer);
                this.array = null;
            }

            return true;
        }
    }

    @Override
    public final int read() {
        if (this.currentIndex == this.bufferCount) {
            return -1;
        } else {
            // val & 255 turns the signed byte into 0 to 255 as InputStream requires.
            int val = this.backedByArray ? this.array[this.currentPosition + this.arrayOffset] : UnsafeMemory.getByte(this.currentPosition + this.currentAddress);
            this.advance(1);
            return val & 255;
        }
    }

    @Override
    public final int read(byte[] bytes, int off, int len) {
        if (this.currentIndex == this.bufferCount) {
            return -1;
        } else {
            int l = this.currentBuffer.limit();
            // For example, with buffers of limit 3 and 2, read(b, 0, 10) first returns 3, then 2,
            // then -1; a read never crosses a buffer boundary.
            int remaining = l - this.currentPosition;
            if (len > remaining) {
                len = remaining;
            }

            if (this.backedByArray) {
                System.arraycopy(this.array, this.currentPosition + this.arrayOffset, bytes, off, len);
            } else {
                // The buffer's own position is moved only for the get call and then restored.
                int curPos = this.currentBuffer.position();
                this.currentBuffer.position(this.currentPosition);
                this.currentBuffer.get(bytes, off, len);
                this.currentBuffer.position(curPos);
            }

            this.advance(len);
            return len;
        }
    }
}
