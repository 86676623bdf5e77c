/*
 * Holds the view model's fully qualified class name as the string form of its class key.
 */
package renlabex.ui.editor.note.childSelect;

public final class NoteEditorChildSelectorViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.editor.note.childSelect.NoteEditorChildSelectorViewModel";

  static NoteEditorChildSelectorViewModel keepFieldType;
}
