/*
 * Presents ReflectionStoriesViewModelImpl's KeyModule flag as a Dagger Factory. get() returns the
 * boxed value of provide(), which delegates to KeyModule.provide() and always yields true.
 */
package com.renlabex.education.android.ui.settings.story.reflections;

import dagger.internal.Factory;

public final class ReflectionStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReflectionStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReflectionStoriesViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * Lazily created by the JVM on first use, and handed out by create() so that all callers share
   * it.
   */
  private static final class InstanceHolder {
    private static final ReflectionStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReflectionStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
