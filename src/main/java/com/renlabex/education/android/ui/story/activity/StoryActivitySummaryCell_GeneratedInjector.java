/*
 * Lets a Dagger component inject fields into a StoryActivitySummaryCell.
 */
package com.renlabex.education.android.ui.story.activity;

public interface StoryActivitySummaryCell_GeneratedInjector {
  void injectStoryActivitySummaryCell(StoryActivitySummaryCell storyActivitySummaryCell);
}
