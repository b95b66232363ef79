package app.core;

import base.BaseDefaults;

public final class DefaultSetup extends MessageBuilder
    implements ProtoOrBuilder {

  public DefaultSetup() {
    // unsupported() always throws, so this constructor never completes.
    super(unsupported());
  }

  /**
   * The argument is never read; construction always starts from SetupMessage.getDefault().
   */
  public DefaultSetup(BaseDefaults builder) {
    super(SetupMessage.getDefault());
  }

  // Always fails: this constructor is not meant to be used.
  private static SetupMessage unsupported() {
    throw null;
  }
}
