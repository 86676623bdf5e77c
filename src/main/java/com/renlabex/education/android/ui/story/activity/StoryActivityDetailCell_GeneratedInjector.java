/*
 * Lets a Dagger component inject fields into a StoryActivityDetailCell.
 */
package com.renlabex.education.android.ui.story.activity;

public interface StoryActivityDetailCell_GeneratedInjector {
  void injectStoryActivityDetailCell(StoryActivityDetailCell storyActivityDetailCell);
}
