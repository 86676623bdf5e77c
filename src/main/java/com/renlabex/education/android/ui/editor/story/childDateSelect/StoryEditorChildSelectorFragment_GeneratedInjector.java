/*
 * Declares the single hook that injects dependencies into a StoryEditorChildSelectorFragment
 * instance.
 */
package com.renlabex.education.android.ui.editor.story.childDateSelect;

public interface StoryEditorChildSelectorFragment_GeneratedInjector {
  void injectStoryEditorChildSelectorFragment(
      StoryEditorChildSelectorFragment storyEditorChildSelectorFragment);
}
