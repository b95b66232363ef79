/*
 * Creates a new object on every get() call, picking the class by the id fixed at construction: ids
 * 0 to 6 each map to one class, and any other id, negative ones included, yields an EventBuffer.
 */
package app.core;

import base.BaseDefaults;
import helpers.ArrayHelpersBase;

public final class ObjectProvider implements InstanceFactory {
  @Override
  public final Object get() {
    switch (id) {
      case 0:
        return new BaseDefaults();

      case 1:
        return new ArrayHelpersBase();

      case 2:
        return new AdSettings();

      case 3:
        return new AdState();

      case 4:
        return new RangeConfig(13, 14, 1004);

      case 5:
        return new LoadTimer("t_load_as", LoaderType.PRELOADED_LOADER);

      case 6:
        return new RequestTracker();

      default:
        return new EventBuffer();
    }
  }

  public final int id;

  /**
   * The default id 0 makes get() return a BaseDefaults.
   */
  public ObjectProvider() {
    this.id = 0;
  }

  public ObjectProvider(int id) {
    this.id = id;
  }
}
