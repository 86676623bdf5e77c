/*
 * Supplies a StoriesEditorStylesProviderService by resolving a StoryStyleProvider and handing it
 * to StoriesEditorModule. Unlike its neighbours, the result is a service instance rather than a
 * nested Factory. That same type is consumed directly by the editor service factory binding.
 */
package renlabex.data.service.story.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.html.StoryStyleProvider;
import renlabex.data.service.story.editor.styles.StoriesEditorStylesProviderService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StoriesEditorModule_ProvideStoriesEditorStylesProviderServiceFactory implements Factory<StoriesEditorStylesProviderService> {
  private final StoriesEditorModule module;

  // This field is the provider of a StoryStyleProvider. Its name matches the type rather than
  // ending in Provider, and the module receives the value as styleService.
  private final Provider<StoryStyleProvider> storyStyleProvider;

  public StoriesEditorModule_ProvideStoriesEditorStylesProviderServiceFactory(
      StoriesEditorModule module, Provider<StoryStyleProvider> storyStyleProvider) {
    this.module = module;
    this.storyStyleProvider = storyStyleProvider;
  }

  @Override
  public StoriesEditorStylesProviderService get() {
    // Each call resolves the style provider again and asks the module for a new result.
    return provideStoriesEditorStylesProviderService(module, storyStyleProvider.get());
  }

  public static StoriesEditorModule_ProvideStoriesEditorStylesProviderServiceFactory create(
      StoriesEditorModule module, Provider<StoryStyleProvider> storyStyleProvider) {
    return new StoriesEditorModule_ProvideStoriesEditorStylesProviderServiceFactory(module, storyStyleProvider);
  }

  public static StoriesEditorStylesProviderService provideStoriesEditorStylesProviderService(
      StoriesEditorModule instance, StoryStyleProvider styleService) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorStylesProviderService(styleService));
  }
}
