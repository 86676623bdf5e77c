/*
 * Supplies the StoriesEditorTemplateService.Factory that StoriesEditorModule builds, as a Dagger
 * Factory; each get() asks the module again, and the static helper gives callers the same
 * null-checked result without an instance.
 */
package renlabex.data.service.story.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import renlabex.data.service.story.editor.template.StoriesEditorTemplateService;

public final class StoriesEditorModule_ProvideStoriesEditorTemplateServiceFactoryFactory implements Factory<StoriesEditorTemplateService.Factory> {
  private final StoriesEditorModule module;

  public StoriesEditorModule_ProvideStoriesEditorTemplateServiceFactoryFactory(
      StoriesEditorModule module) {
    this.module = module;
  }

  @Override
  public StoriesEditorTemplateService.Factory get() {
    return provideStoriesEditorTemplateServiceFactory(module);
  }

  public static StoriesEditorModule_ProvideStoriesEditorTemplateServiceFactoryFactory create(
      StoriesEditorModule module) {
    return new StoriesEditorModule_ProvideStoriesEditorTemplateServiceFactoryFactory(module);
  }

  /**
   * Throws a NullPointerException if the module method returns null, so a missing value fails here
   * rather than later where it is used.
   */
  public static StoriesEditorTemplateService.Factory provideStoriesEditorTemplateServiceFactory(
      StoriesEditorModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorTemplateServiceFactory());
  }
}
