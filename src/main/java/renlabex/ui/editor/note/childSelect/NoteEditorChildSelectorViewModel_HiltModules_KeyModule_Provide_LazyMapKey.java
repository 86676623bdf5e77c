/*
 * Keeps the view model's fully qualified class name as a string matching its class key.
 */
package renlabex.ui.editor.note.childSelect;

public final class NoteEditorChildSelectorViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.editor.note.childSelect.NoteEditorChildSelectorViewModel";

  static NoteEditorChildSelectorViewModel keepFieldType;
}
