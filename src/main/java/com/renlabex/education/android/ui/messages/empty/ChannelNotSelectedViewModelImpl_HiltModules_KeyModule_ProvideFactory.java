/*
 * Supplies KeyModule's constant true as a Dagger factory. create always returns one shared
 * instance, held in a nested class so that it is built only when create is first called.
 */
package com.renlabex.education.android.ui.messages.empty;

import dagger.internal.Factory;

public final class ChannelNotSelectedViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChannelNotSelectedViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChannelNotSelectedViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ChannelNotSelectedViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChannelNotSelectedViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
