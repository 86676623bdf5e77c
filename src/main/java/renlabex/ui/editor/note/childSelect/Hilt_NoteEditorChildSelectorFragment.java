/*
 * Overrides the selector base's inject() for the note child selector. The fragment, cast to a
 * component holder, yields its generated component, which injects it as a
 * NoteEditorChildSelectorFragment.
 */
package renlabex.ui.editor.note.childSelect;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import renlabex.ui.editor.common.childSelector.EditorChildSelectorFragment;

/**
 * Injects the fragment (its own and inherited members) once, in place of the base's injection.
 */
public abstract class Hilt_NoteEditorChildSelectorFragment extends EditorChildSelectorFragment {
  private boolean injected = false;

  Hilt_NoteEditorChildSelectorFragment() {
    super();
  }

  @Override
  protected void inject() {
    // Only the first call injects, because the flag is raised before the injector runs.
    if (!injected) {
      injected = true;
      ((NoteEditorChildSelectorFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectNoteEditorChildSelectorFragment((NoteEditorChildSelectorFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
