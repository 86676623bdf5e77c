/*
 * Exposes KeyModule.provide as a Dagger Factory<Boolean> that returns true on every get().
 */
package com.renlabex.education.android.ui.editor.note;

import dagger.internal.Factory;

public final class NoteEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NoteEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NoteEditorViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the single stateless instance is built when create first touches this class, and
   * class loading guarantees one initialisation.
   */
  private static final class InstanceHolder {
    private static final NoteEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new NoteEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
