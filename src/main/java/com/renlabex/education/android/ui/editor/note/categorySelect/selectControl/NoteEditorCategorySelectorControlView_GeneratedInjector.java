/*
 * Declares the hook through which Hilt's component injects the fields of
 * NoteEditorCategorySelectorControlView.
 */
package com.renlabex.education.android.ui.editor.note.categorySelect.selectControl;

public interface NoteEditorCategorySelectorControlView_GeneratedInjector {
  void injectNoteEditorCategorySelectorControlView(
      NoteEditorCategorySelectorControlView noteEditorCategorySelectorControlView);
}
