/*
 * Supplies a StoriesEditorTemplateService.Factory by calling StoriesEditorModule with no
 * arguments. It holds only the module, so get() needs no other dependency, and each call goes to
 * the module again.
 */
package com.renlabex.education.android.data.service.story.editor;

import com.renlabex.education.android.data.service.story.editor.template.StoriesEditorTemplateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoriesEditorModule_ProvideStoriesEditorTemplateServiceFactoryFactory implements Factory<StoriesEditorTemplateService.Factory> {
  private final StoriesEditorModule module;

  public StoriesEditorModule_ProvideStoriesEditorTemplateServiceFactoryFactory(
      StoriesEditorModule module) {
    this.module = module;
  }

  @Override
  public StoriesEditorTemplateService.Factory get() {
    // Delegates to the static method, so one null check covers both get() and direct static
    // callers.
    return provideStoriesEditorTemplateServiceFactory(module);
  }

  public static StoriesEditorModule_ProvideStoriesEditorTemplateServiceFactoryFactory create(
      StoriesEditorModule module) {
    return new StoriesEditorModule_ProvideStoriesEditorTemplateServiceFactoryFactory(module);
  }

  public static StoriesEditorTemplateService.Factory provideStoriesEditorTemplateServiceFactory(
      StoriesEditorModule instance) {
    // A null return from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorTemplateServiceFactory());
  }
}
