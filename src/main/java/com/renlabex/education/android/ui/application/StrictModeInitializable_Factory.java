/*
 * Creates StrictModeInitializable instances through their no-argument constructor. Callers of
 * create share a single factory object.
 */
package com.renlabex.education.android.ui.application;

import dagger.internal.Factory;

public final class StrictModeInitializable_Factory implements Factory<StrictModeInitializable> {
  @Override
  public StrictModeInitializable get() {
    return newInstance();
  }

  public static StrictModeInitializable_Factory create() {
    // InstanceHolder is initialized only on first use, and class initialization runs once, so
    // every create call returns the same factory object.
    return InstanceHolder.INSTANCE;
  }

  public static StrictModeInitializable newInstance() {
    return new StrictModeInitializable();
  }

  private static final class InstanceHolder {
    private static final StrictModeInitializable_Factory INSTANCE = new StrictModeInitializable_Factory();
  }
}
