/*
 * Fills the storyStyleProvider field of an existing ShowTextCell. injectMembers reads one value
 * from the provider and passes it to the static injectStoryStyleProvider, which assigns the field
 * directly. A caller holding a StoryStyleProvider can also call that static method itself.
 */
package renlabex.ui.show;

import dagger.MembersInjector;
import dagger.internal.Provider;

import renlabex.data.html.StoryStyleProvider;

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
    // The provider is read on each call, so each cell is handed whatever the provider yields at
    // that moment.
    injectStoryStyleProvider(instance, storyStyleProvider.get());
  }

  public static void injectStoryStyleProvider(ShowTextCell instance,
      StoryStyleProvider storyStyleProvider) {
    // Assigns directly, which requires the field to be visible within this package.
    instance.storyStyleProvider = storyStyleProvider;
  }
}
