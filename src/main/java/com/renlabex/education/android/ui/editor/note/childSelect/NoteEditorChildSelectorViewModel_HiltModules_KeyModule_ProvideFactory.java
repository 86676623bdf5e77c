/*
 * Dagger factory for the Boolean entry that KeyModule contributes. get() and provide() both
 * delegate to KeyModule.provide(), so the value is always true. create() returns one shared
 * stateless instance, which the holder class builds on first access.
 */
package com.renlabex.education.android.ui.editor.note.childSelect;

import dagger.internal.Factory;

public final class NoteEditorChildSelectorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NoteEditorChildSelectorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NoteEditorChildSelectorViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final NoteEditorChildSelectorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NoteEditorChildSelectorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
