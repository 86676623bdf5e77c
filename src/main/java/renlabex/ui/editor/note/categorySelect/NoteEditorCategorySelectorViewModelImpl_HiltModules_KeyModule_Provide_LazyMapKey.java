/*
 * Holds the KeyModule map key for the category selector view model as a class-name string, plus a
 * field typed with that class.
 */
package renlabex.ui.editor.note.categorySelect;

public final class NoteEditorCategorySelectorViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.editor.note.categorySelect.NoteEditorCategorySelectorViewModelImpl";

  static NoteEditorCategorySelectorViewModelImpl keepFieldType = null;
}
