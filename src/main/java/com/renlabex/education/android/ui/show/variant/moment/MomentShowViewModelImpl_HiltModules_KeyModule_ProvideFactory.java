/*
 * Supplies KeyModule's marker value to Dagger: get() boxes the boolean from provide(), which
 * forwards to KeyModule.provide(). create() returns the one shared instance instead of allocating
 * a new one.
 */
package com.renlabex.education.android.ui.show.variant.moment;

import dagger.internal.Factory;

public final class MomentShowViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MomentShowViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MomentShowViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * This holder class is initialized on the first create() call, so the instance is built lazily
   * and only once.
   */
  private static final class InstanceHolder {
    private static final MomentShowViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new MomentShowViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
