/*
 * Supplies KeyModule's boolean map value to Dagger: get and provide both call KeyModule.provide,
 * so every call returns true.
 */
package renlabex.ui.editor.note;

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
   * The holder builds the single shared factory the first time create() touches it, and every
   * create() then returns that same instance.
   */
  private static final class InstanceHolder {
    static final NoteEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new NoteEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
