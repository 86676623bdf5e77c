/*
 * Holds the BindsModule map key as a class-name string, plus a field typed with that class.
 */
package renlabex.ui.editor.note;

public final class NoteEditorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.editor.note.NoteEditorViewModelImpl";

  static NoteEditorViewModelImpl keepFieldType = null;
}
