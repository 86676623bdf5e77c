/*
 * Overrides inject() for the story child selector fragment by handing itself, as a
 * StoryEditorChildSelectorFragment, to the injector its generated component provides.
 */
package renlabex.ui.editor.story.childDateSelect;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import renlabex.ui.editor.common.childSelector.EditorChildSelectorFragment;

/**
 * Injects the fragment (its own and inherited members) once, in place of the base's injection.
 */
public abstract class Hilt_StoryEditorChildSelectorFragment extends EditorChildSelectorFragment {
  private boolean injected = false;

  Hilt_StoryEditorChildSelectorFragment() {
    super();
  }

  @Override
  protected void inject() {
    // Every call after the first is a no-op, even after a failed injection, since the flag is set
    // first.
    if (!injected) {
      injected = true;
      ((StoryEditorChildSelectorFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectStoryEditorChildSelectorFragment((StoryEditorChildSelectorFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
