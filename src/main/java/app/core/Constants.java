/*
 * Builds one shared default Setting of 15 during class initialization.
 */
package app.core;

public final class Constants {
  public static final Setting DEFAULT;

  static {
    ProtoRegistry registry = ProtoRegistry.instance;
    DEFAULT = new Setting(15);
  }
}
