/*
 * Wraps KeyModule.provide as a Factory<Boolean>, and its get boxes the constant true into a
 * Boolean.
 */
package com.renlabex.education.android.ui.editor.channel.roomSelect;

import dagger.internal.Factory;

public final class ChannelEditorClassroomSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChannelEditorClassroomSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChannelEditorClassroomSelectorViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays creating the single shared instance until create is first called. JVM
   * class initialisation makes that creation thread-safe without locking.
   */
  private static final class InstanceHolder {
    private static final ChannelEditorClassroomSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChannelEditorClassroomSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
