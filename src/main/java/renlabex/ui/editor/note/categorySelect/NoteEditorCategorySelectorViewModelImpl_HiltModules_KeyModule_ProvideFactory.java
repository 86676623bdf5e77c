/*
 * Supplies KeyModule's boolean map value for the category selector view model: get and provide
 * both call KeyModule.provide, so every call returns true.
 */
package renlabex.ui.editor.note.categorySelect;

import dagger.internal.Factory;

public final class NoteEditorCategorySelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NoteEditorCategorySelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NoteEditorCategorySelectorViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The holder builds the single shared factory the first time create() touches it, and every
   * later create() returns that same instance.
   */
  private static final class InstanceHolder {
    static final NoteEditorCategorySelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new NoteEditorCategorySelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
