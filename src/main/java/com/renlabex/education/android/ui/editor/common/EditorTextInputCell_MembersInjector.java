/*
 * Fills the storyStyleProvider field of an EditorTextInputCell that already exists. injectMembers
 * takes one StoryStyleProvider from its Provider on each call and passes it to the static
 * injectStoryStyleProvider, which assigns the field.
 */
package com.renlabex.education.android.ui.editor.common;

import com.renlabex.education.android.data.html.StoryStyleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditorTextInputCell_MembersInjector implements MembersInjector<EditorTextInputCell> {
  private final Provider<StoryStyleProvider> storyStyleProvider;

  public EditorTextInputCell_MembersInjector(Provider<StoryStyleProvider> storyStyleProvider) {
    this.storyStyleProvider = storyStyleProvider;
  }

  public static MembersInjector<EditorTextInputCell> create(
      Provider<StoryStyleProvider> storyStyleProvider) {
    return new EditorTextInputCell_MembersInjector(storyStyleProvider);
  }

  @Override
  public void injectMembers(EditorTextInputCell instance) {
    injectStoryStyleProvider(instance, storyStyleProvider.get());
  }

  public static void injectStoryStyleProvider(EditorTextInputCell instance,
      StoryStyleProvider storyStyleProvider) {
    // Direct field assignment, so the field must not be private; a repeated injection replaces the
    // previous value.
    instance.storyStyleProvider = storyStyleProvider;
  }
}
