/*
 * Supplies JodaTimeInitializable through its no-argument constructor; create() returns one shared
 * factory, and get() builds a new object on every call.
 */
package renlabex.ui.application;

import dagger.internal.Factory;

public final class JodaTimeInitializable_Factory implements Factory<JodaTimeInitializable> {
  @Override
  public JodaTimeInitializable get() {
    return newInstance();
  }

  public static JodaTimeInitializable_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static JodaTimeInitializable newInstance() {
    return new JodaTimeInitializable();
  }

  private static final class InstanceHolder {
    /**
     * The holder class delays building the shared factory until create() first touches it.
     */
    static final JodaTimeInitializable_Factory INSTANCE = new JodaTimeInitializable_Factory();
  }
}
