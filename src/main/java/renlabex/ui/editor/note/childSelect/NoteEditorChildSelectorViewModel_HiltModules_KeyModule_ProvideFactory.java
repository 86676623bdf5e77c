/*
 * Supplies the true value for NoteEditorChildSelectorViewModel's key-map entry through one shared
 * factory instance.
 */
package renlabex.ui.editor.note.childSelect;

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

  /**
   * The JVM initializes this holder once, on the first create call, so every create returns the
   * same object.
   */
  private static final class InstanceHolder {
    static final NoteEditorChildSelectorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NoteEditorChildSelectorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
