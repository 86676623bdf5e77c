/*
 * Declares the entry point that fills the injected fields of a StoryActivitySummaryCell.
 */
package renlabex.ui.story.activity;

public interface StoryActivitySummaryCell_GeneratedInjector {
  void injectStoryActivitySummaryCell(StoryActivitySummaryCell storyActivitySummaryCell);
}
