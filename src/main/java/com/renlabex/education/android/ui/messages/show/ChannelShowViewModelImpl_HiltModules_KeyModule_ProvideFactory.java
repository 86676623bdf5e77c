/*
 * Wraps KeyModule's constant true in a Dagger Boolean factory. provide delegates to the module and
 * get boxes the result. create returns a single instance, made when the nested holder class is
 * first loaded.
 */
package com.renlabex.education.android.ui.messages.show;

import dagger.internal.Factory;

public final class ChannelShowViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChannelShowViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChannelShowViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ChannelShowViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChannelShowViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
