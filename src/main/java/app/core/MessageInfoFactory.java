/*
 * Looks up message metadata for ProtoMessage subtypes by invoking BUILD_MESSAGE_INFO on the type's
 * default instance; isSupported repeats the subtype check that messageInfoFor makes before any
 * reflection.
 */
package app.core;

public final class MessageInfoFactory implements MessageInfoSource {

  public static final MessageInfoFactory INSTANCE = new MessageInfoFactory();

  @Override
  public final AdRequestInfo messageInfoFor(Class messageType) {
    if (!ProtoMessage.class.isAssignableFrom(messageType)) {
      throw new IllegalArgumentException("Unsupported message type: " + messageType.getName());
    }

    try {
      return (AdRequestInfo)
          ProtoMessage.defaultInstance(messageType.asSubclass(ProtoMessage.class))
              .invoke(MessageMethod.BUILD_MESSAGE_INFO, null);
    } catch (Exception e) {
      // Failures in the default-instance lookup, the invocation or the cast all surface as one
      // unchecked exception naming the type.
      throw new RuntimeException("Unable to get message info for " + messageType.getName(), e);
    }
  }

  @Override
  public final boolean isSupported(Class messageType) {
    return ProtoMessage.class.isAssignableFrom(messageType);
  }
}
