/*
 * Fills a ShowTextCell's storyStyleProvider field. injectMembers takes one StoryStyleProvider from
 * the stored provider and passes it to the static injectStoryStyleProvider, which assigns it to
 * the instance.
 */
package com.renlabex.education.android.ui.show;

import com.renlabex.education.android.data.html.StoryStyleProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShowTextCell_MembersInjector implements MembersInjector<ShowTextCell> {
  private final Provider<StoryStyleProvider> storyStyleProvider;

  public ShowTextCell_MembersInjector(Provider<StoryStyleProvider> storyStyleProvider) {
    this.storyStyleProvider = storyStyleProvider;
  }

  public static MembersInjector<ShowTextCell> create(
      Provider<StoryStyleProvider> storyStyleProvider) {
    return new ShowTextCell_MembersInjector(storyStyleProvider);
  }

  @Override
  public void injectMembers(ShowTextCell instance) {
    injectStoryStyleProvider(instance, storyStyleProvider.get());
  }

  public static void injectStoryStyleProvider(ShowTextCell instance,
      StoryStyleProvider storyStyleProvider) {
    // This assignment writes the field directly from another class, so the field must not be
    // private.
    instance.storyStyleProvider = storyStyleProvider;
  }
}
