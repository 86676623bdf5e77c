/*
 * Exposes KeyModule's constant true as a Dagger factory of Boolean, where get boxes the primitive.
 * create hands back one instance, which the nested holder class creates on first use.
 */
package com.renlabex.education.android.ui.messages.index;

import dagger.internal.Factory;

public final class MessagesViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MessagesViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MessagesViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final MessagesViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new MessagesViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
