/*
 * Declares the single method Dagger calls to inject fields into NoteEditorChildSelectorFragment.
 */
package com.renlabex.education.android.ui.editor.note.childSelect;

public interface NoteEditorChildSelectorFragment_GeneratedInjector {
  void injectNoteEditorChildSelectorFragment(
      NoteEditorChildSelectorFragment noteEditorChildSelectorFragment);
}
