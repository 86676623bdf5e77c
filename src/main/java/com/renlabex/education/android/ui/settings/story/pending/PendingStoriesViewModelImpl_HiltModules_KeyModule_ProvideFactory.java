/*
 * Wraps KeyModule.provide() for PendingStoriesViewModelImpl in a Dagger Factory of Boolean. get()
 * autoboxes the primitive returned by provide(), which is always true.
 */
package com.renlabex.education.android.ui.settings.story.pending;

import dagger.internal.Factory;

public final class PendingStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PendingStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PendingStoriesViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * create() returns this single instance, which the JVM initialises lazily when the holder class
   * is first touched.
   */
  private static final class InstanceHolder {
    private static final PendingStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new PendingStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
