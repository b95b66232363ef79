/*
 * Protobuf-lite style message holding a hash type number and a key length. A static default
 * instance is registered at class load, and builders come from it. Static setters write fields on
 * a given instance, and dynamicMethod answers runtime requests by MethodToInvoke ordinal. getHash
 * turns the stored number back into a HashType.
 */
package app.core;

public final class HashKeyMessage extends GeneratedMessage implements ProtoOrBuilder {
    private static final HashKeyMessage DEFAULT_INSTANCE;
    /**
     * Created lazily by dynamicMethod. It is volatile so that the double-checked locking below
     * publishes it safely to other threads.
     */
    private static volatile MessageParser parser;
    /**
     * Stored as the enum's number, so values that HashType does not know are kept and read back as
     * UNRECOGNIZED.
     */
    private int hashType_;
    private int keyLength_;

    static {
        HashKeyMessage instance = new HashKeyMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage.registerDefaultInstance(HashKeyMessage.class, instance);
    }

    public static HashKeyMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static HashKeyMessage getInstance() {
        return DEFAULT_INSTANCE;
    }

    public static HashKeyBuilder newBuilder() {
        return (HashKeyBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Writes in place on the given instance without copying it, so it must not be the shared
     * default instance.
     */
    public static void setHash(HashKeyMessage message, HashType hash) {
        message.hashType_ = hash.getNumber();
    }

    public static void setKeyLength(HashKeyMessage message, int keyLength) {
        message.keyLength_ = keyLength;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object obj) {
        // Ordinal 0 returns byte 1, 1 returns null, 2 returns a MessageInfo for the default
        // instance, 3 a new message, 4 a new builder, 5 the default instance and 6 the shared
        // parser. Any other ordinal throws UnsupportedOperationException.
        int ordinal = method.ordinal();
        switch (ordinal) {
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
            case 2: {
                Object[] objArr = {"", ""};
                return new MessageInfo(DEFAULT_INSTANCE, "", objArr);
            }
            case 3:
                return new HashKeyMessage();
            case 4:
                return new HashKeyBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                MessageParser result = HashKeyMessage.parser;
                // The second read under the class lock stops two concurrent first calls from each
                // creating their own parser.
                if (result == null) {
                    synchronized (HashKeyMessage.class) {
                        result = HashKeyMessage.parser;
                        if (result == null) {
                            result = new DefaultParser();
                            HashKeyMessage.parser = result;
                        }
                    }
                }
                return result;
            }
        }
        throw new UnsupportedOperationException();
    }

    public final int getKeyLength() {
        return keyLength_;
    }

    public final HashType getHash() {
        final int i = hashType_;
        HashType ordinal = null;
        // Example: 3 gives SHA256 and 0 gives UNKNOWN_HASH. A value such as 7 or -1 leaves the
        // result null, so it falls through to UNRECOGNIZED.
        switch (i) {
            case 1:
                ordinal = HashType.SHA1;
                break;
            case 2:
                ordinal = HashType.SHA384;
                break;
            case 3:
                ordinal = HashType.SHA256;
                break;
            case 4:
                ordinal = HashType.SHA512;
                break;
            case 5:
                ordinal = HashType.SHA224;
                break;
            default: {
                if (i == 0) {
                    ordinal = HashType.UNKNOWN_HASH;
                }
            }
        }
        if (ordinal == null) {
            ordinal = HashType.UNRECOGNIZED;
        }
        return ordinal;
    }
}
