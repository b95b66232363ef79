/*
 * Protobuf-lite style message with a version and key bytes. Its registered default instance serves
 * as the prototype for parseFrom, builders and the parser. dynamicMethod dispatches on
 * MethodToInvoke ordinal, and setKeyValue writes directly into a given instance.
 */
package app.core;

public final class KeyMessage extends GeneratedMessage implements ProtoOrBuilder {
    private static final KeyMessage DEFAULT_INSTANCE;
    private static volatile MessageParser parser;

    /**
     * Starts as ByteData.EMPTY, so getKeyValue returns an empty value rather than null until one
     * is set.
     */
    private ByteData keyValue_ = ByteData.EMPTY;

    /**
     * Defaults to 0 until assigned.
     */
    private int version_;

    static {
        KeyMessage instance = new KeyMessage();

        DEFAULT_INSTANCE = instance;
        GeneratedMessage.registerDefaultInstance(KeyMessage.class, instance);
    }

    public static KeyMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Parses with the default instance as prototype and the given extension registry; the shared
     * GeneratedMessage.parseFrom handles any failure.
     */
    public static KeyMessage parseFrom(ByteData value, ExtensionRegistry registry) {
        return GeneratedMessage.parseFrom(KeyMessage.DEFAULT_INSTANCE, value, registry);
    }

    public static KeyMessageBuilder newBuilder() {
        return (KeyMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setKeyValue(KeyMessage message, ByteData byteString) {
        message.keyValue_ = byteString;
    }

    public static MessageParser getParser() {
        return DEFAULT_INSTANCE.parserForType();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object obj) {
        int i = method.ordinal();
        // Ordinal 0 returns byte 1, 1 returns null, 2 a MessageInfo for the default instance, 3 a
        // new message, 4 a new builder, 5 the default instance and 6 a lazily created parser. The
        // default branch throws.
        switch (i) {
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
            case 3: {
                return new KeyMessage();
            }
            case 4: {
                return new KeyMessageBuilder(null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                MessageParser result = KeyMessage.parser;
                // Read again under the class lock, so concurrent first calls publish a single
                // parser through the volatile field.
                if (result == null) {
                    synchronized (KeyMessage.class) {
                        result = KeyMessage.parser;
                        if (result == null) {
                            result = new DefaultParser();
                            KeyMessage.parser = result;
                        }
                    }
                }
                return result;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public final int getVersion() {
        return version_;
    }

    public final ByteData getKeyValue() {
        return keyValue_;
    }
}
