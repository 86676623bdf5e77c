/*
 * Declares one method that injects members into a given StoryEditorChildSelectorFragment.
 */
package renlabex.ui.editor.story.childDateSelect;

public interface StoryEditorChildSelectorFragment_GeneratedInjector {
  void injectStoryEditorChildSelectorFragment(StoryEditorChildSelectorFragment storyEditorChildSelectorFragment);
}
