/*
 * Holds a message schema, its encoded info string and object table, and unpacks a flags integer
 * from the head of that string to answer code and readiness queries.
 */
package app.core;

public final class MessageInfo implements MessageDescriptor {
    public final int flags;
    public final MessageSchema schema;
    public final String encodedInfo;
    public final Object[] objects;

    public MessageInfo(MessageSchema schema, String encodedInfo, Object[] objects) {
        this.schema = schema;
        this.encodedInfo = encodedInfo;
        this.objects = objects;
        // Flags are stored as 13-bit groups; chars at or above 0xD800 mean more groups follow.
        char firstChar = encodedInfo.charAt(0);
        int flags;
        if (firstChar < '\ud800') {
            flags = firstChar;
        } else {
            int result = firstChar & '\u1fff';
            int shift = 13;
            int index = 1;
            char nextChar;
            while (true) {
                index += 1;
                nextChar = encodedInfo.charAt(index-1);
                if (nextChar < '\ud800') {
                    break;
                }
                result |= (nextChar & '\u1fff') << shift;
                shift += 13;
            }
            flags = result | (nextChar << shift);
        }
        this.flags = flags;
    }

    @Override
    public final int getCode() {
        // Bit 0 takes priority over bit 2, so flags 5 yields 1, flags 4 yields 3, and flags 0 or 2
        // yields 2.
        int f = this.flags;
        if ((f & 1) != 0)
            return 1;
        if ((f & 4) == 4)
            return 3;
        return 2;
    }

    @Override
    public final MessageSchema getRequest() {
        return schema;
    }

    @Override
    public final boolean isReady() {
        return (flags & 2) == 2;
    }
}
