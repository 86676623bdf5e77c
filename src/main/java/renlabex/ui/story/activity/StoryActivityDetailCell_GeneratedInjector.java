/*
 * Declares the entry point that fills the injected fields of a StoryActivityDetailCell.
 */
package renlabex.ui.story.activity;

public interface StoryActivityDetailCell_GeneratedInjector {
  void injectStoryActivityDetailCell(StoryActivityDetailCell storyActivityDetailCell);
}
