/*
 * Message builder whose marker constructor binds it to KeyFormatMessage's default instance.
 */
package app.core;

public final class NullableMessage extends MessageBuilder implements ProtoOrBuilder {
    public NullableMessage() {
        super(null);
        throw null;
    }

    public NullableMessage(app.checks.Checks marker) {
        super(KeyFormatMessage.getDefaultInstance());
    }
}
