/*
 * Holds a zero alignment constant; its static initializer references the libcore Memory class.
 */
package app.core;

import libcore.io.Memory;

public final class MemoryConstants {
    public static final int ALIGNMENT = 0;

    static {
        Class<Memory> memoryClass = Memory.class;
    }
}
