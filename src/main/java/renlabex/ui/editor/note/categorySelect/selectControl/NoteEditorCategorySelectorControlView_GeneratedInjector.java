/*
 * Declares the hook that injects dependencies into a NoteEditorCategorySelectorControlView
 * instance.
 */
package renlabex.ui.editor.note.categorySelect.selectControl;

public interface NoteEditorCategorySelectorControlView_GeneratedInjector {
  void injectNoteEditorCategorySelectorControlView(
      NoteEditorCategorySelectorControlView view);
}
