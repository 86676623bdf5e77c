/*
 * Supplies StrictModeInitializable through its no-argument constructor; create() always returns
 * the same factory, while each get() makes a new object.
 */
package renlabex.ui.application;

import dagger.internal.Factory;

public final class StrictModeInitializable_Factory implements Factory<StrictModeInitializable> {
  @Override
  public StrictModeInitializable get() {
    return newInstance();
  }

  public static StrictModeInitializable_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StrictModeInitializable newInstance() {
    return new StrictModeInitializable();
  }

  private static final class InstanceHolder {
    /**
     * Loaded only when create() first reads INSTANCE, so the shared factory is built lazily.
     */
    static final StrictModeInitializable_Factory INSTANCE = new StrictModeInitializable_Factory();
  }
}
