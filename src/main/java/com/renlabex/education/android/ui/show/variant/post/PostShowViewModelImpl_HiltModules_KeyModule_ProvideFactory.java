/*
 * Supplies KeyModule's constant to Dagger: get() boxes the boolean from provide(), which forwards
 * to KeyModule.provide(). create() returns one shared instance every time.
 */
package com.renlabex.education.android.ui.show.variant.post;

import dagger.internal.Factory;

public final class PostShowViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PostShowViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PostShowViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialization of this holder happens on the first create() call, so the instance is
   * made once and lazily.
   */
  private static final class InstanceHolder {
    private static final PostShowViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new PostShowViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
