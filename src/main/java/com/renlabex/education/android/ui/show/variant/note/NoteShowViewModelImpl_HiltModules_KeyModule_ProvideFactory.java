/*
 * Supplies KeyModule's constant to Dagger: get() boxes the result of provide(), which delegates to
 * KeyModule.provide(). create() always returns the single holder instance.
 */
package com.renlabex.education.android.ui.show.variant.note;

import dagger.internal.Factory;

public final class NoteShowViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NoteShowViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NoteShowViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The instance is created when this holder class is first initialized, which happens on the
   * first create() call.
   */
  private static final class InstanceHolder {
    private static final NoteShowViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new NoteShowViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
