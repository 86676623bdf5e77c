/*
 * Sets the storyStyleProvider field of an EditorTextInputCell, with injectMembers reading the
 * StoryStyleProvider provider once per call and passing the value to the static setter.
 */
package renlabex.ui.editor.common;

import dagger.MembersInjector;
import dagger.internal.Provider;

import renlabex.data.html.StoryStyleProvider;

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

  /**
   * Assigns the field directly, so it must stay non-private, and since this setter is public and
   * static it can be called on its own without the injector instance.
   */
  public static void injectStoryStyleProvider(EditorTextInputCell instance,
      StoryStyleProvider storyStyleProvider) {
    instance.storyStyleProvider = storyStyleProvider;
  }
}
