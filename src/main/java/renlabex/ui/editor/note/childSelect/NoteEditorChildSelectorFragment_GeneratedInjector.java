/*
 * Declares the hook that injects dependencies into a NoteEditorChildSelectorFragment.
 */
package renlabex.ui.editor.note.childSelect;

public interface NoteEditorChildSelectorFragment_GeneratedInjector {
  void injectNoteEditorChildSelectorFragment(NoteEditorChildSelectorFragment fragment);
}
