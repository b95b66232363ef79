/*
 * Lite message type with a long timestamp and a string name whose presence is tracked in bit 0 of
 * bitField. A shared default instance is registered with LiteMessageBase when the class loads.
 * dispatch picks its result by the operation's ordinal, returning the default instance, a new
 * message, a builder, schema info or one shared parser.
 */
package app.core;

public final class ProtoMessage
    extends LiteMessageBase
    implements ProtoOrBuilder {
  private static volatile MessageParser PARSER;
  private static final ProtoMessage defaultInstance = new ProtoMessage();
  private int bitField;
  private long timestamp;
  private String name = "";
  private ByteSequence unknownFields = ByteSequence.EMPTY;

  static {
    LiteMessageBase.register(ProtoMessage.class, defaultInstance);
  }

  // The operation is selected by its position in the operation enum.
  @Override
  public final Object dispatch(
      MessageOperation method,
      Object arg0) {
    switch (method.ordinal()) {
      case 0: {
        return (byte) 1;
      }
      case 1: {
        return null;
      }
      case 2: {
        Object[] objects = {"", "", "", ""};
        ProtoMessage instance = ProtoMessage.defaultInstance;
        return new MessageSchemaInfo(instance,
            "",
            objects);
      }
      case 3: {
        return new ProtoMessage();
      }
      case 4: {
        return new ProtoMessageBuilder(null);
      }
      case 5: {
        return defaultInstance;
      }
      case 6: {
        // The parser is created lazily with double-checked locking. The volatile PARSER is read,
        // then read again under the class lock, so concurrent first calls create only one
        // DefaultParser.
        MessageParser parser = PARSER;
        if (parser == null) {
          synchronized (ProtoMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultParser();
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      // Any ordinal above 6 throws UnsupportedOperationException.
      default: {
        throw new UnsupportedOperationException();
      }
    }
  }

  public static ProtoMessage getDefaultInstanceForType() {
    return defaultInstance;
  }

  public static ProtoMessage getDefaultInstance() {
    return defaultInstance;
  }

  public final long getLastUpdated() {
    return timestamp;
  }

  public final ByteSequence getUnknownFields() {
    return unknownFields;
  }

  public final String getName() {
    return name;
  }

  /**
   * Checks only bit 0 of bitField, so it reports whether name was marked present, not what name
   * holds.
   */
  public final boolean hasName() {
    return (bitField
        & 1) != 0;
  }

}
