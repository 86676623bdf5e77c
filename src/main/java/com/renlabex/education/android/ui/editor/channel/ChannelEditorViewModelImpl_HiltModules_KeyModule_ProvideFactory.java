/*
 * Wraps KeyModule.provide as a Factory<Boolean> whose get boxes the constant true.
 */
package com.renlabex.education.android.ui.editor.channel;

import dagger.internal.Factory;

public final class ChannelEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChannelEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChannelEditorViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays creating the single shared instance until create is first called. JVM
   * class initialisation makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final ChannelEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChannelEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
