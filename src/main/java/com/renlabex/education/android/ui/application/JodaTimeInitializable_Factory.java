/*
 * Creates JodaTimeInitializable instances directly through their no-argument constructor. One
 * factory object is shared across callers of create.
 */
package com.renlabex.education.android.ui.application;

import dagger.internal.Factory;

public final class JodaTimeInitializable_Factory implements Factory<JodaTimeInitializable> {
  @Override
  public JodaTimeInitializable get() {
    // Each get builds a new JodaTimeInitializable, because newInstance calls the constructor every
    // time.
    return newInstance();
  }

  public static JodaTimeInitializable_Factory create() {
    // Returns the shared instance from InstanceHolder. The JVM creates it on the first create call
    // and does so only once, even under concurrent calls.
    return InstanceHolder.INSTANCE;
  }

  public static JodaTimeInitializable newInstance() {
    return new JodaTimeInitializable();
  }

  private static final class InstanceHolder {
    private static final JodaTimeInitializable_Factory INSTANCE = new JodaTimeInitializable_Factory();
  }
}
