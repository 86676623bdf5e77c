/*
 * Supplies TemplateSelectorViewModelImpl to Dagger from four providers: the Application, factories
 * for the preload service and the template index service, and a SavedStateHandle. create wraps the
 * providers. get draws one value from each provider and passes them to newInstance, which calls
 * the constructor, so every get call yields a new view model instance.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.renlabex.education.android.data.service.story.editor.StoriesEditorPreloadService;
import com.renlabex.education.android.data.service.story.editor.template.StoriesEditorTemplateIndexService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TemplateSelectorViewModelImpl_Factory implements Factory<TemplateSelectorViewModelImpl> {
  private final Provider<Application> applicationProvider;

  /**
   * Yields a factory object rather than a preload service instance; the template index provider
   * below works the same way.
   */
  private final Provider<StoriesEditorPreloadService.Factory> storiesEditorPreloadServiceFactoryProvider;

  private final Provider<StoriesEditorTemplateIndexService.Factory> storiesEditorTemplateIndexServiceFactoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Only stores the providers. Nothing is fetched until get runs, so building this factory creates
   * no services and no view model.
   */
  public TemplateSelectorViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<StoriesEditorPreloadService.Factory> storiesEditorPreloadServiceFactoryProvider,
      Provider<StoriesEditorTemplateIndexService.Factory> storiesEditorTemplateIndexServiceFactoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.applicationProvider = applicationProvider;
    this.storiesEditorPreloadServiceFactoryProvider = storiesEditorPreloadServiceFactoryProvider;
    this.storiesEditorTemplateIndexServiceFactoryProvider = storiesEditorTemplateIndexServiceFactoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public TemplateSelectorViewModelImpl get() {
    // The arguments follow the constructor's order: application, preload factory, template index
    // factory, then saved state. The four types differ, so a swap fails to compile rather than
    // wiring values to the wrong parameters.
    return newInstance(applicationProvider.get(), storiesEditorPreloadServiceFactoryProvider.get(), storiesEditorTemplateIndexServiceFactoryProvider.get(), savedStateHandleProvider.get());
  }

  public static TemplateSelectorViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<StoriesEditorPreloadService.Factory> storiesEditorPreloadServiceFactoryProvider,
      Provider<StoriesEditorTemplateIndexService.Factory> storiesEditorTemplateIndexServiceFactoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new TemplateSelectorViewModelImpl_Factory(applicationProvider, storiesEditorPreloadServiceFactoryProvider, storiesEditorTemplateIndexServiceFactoryProvider, savedStateHandleProvider);
  }

  /**
   * Builds the view model straight from the given values, with no providers involved.
   */
  public static TemplateSelectorViewModelImpl newInstance(Application application,
      StoriesEditorPreloadService.Factory storiesEditorPreloadServiceFactory,
      StoriesEditorTemplateIndexService.Factory storiesEditorTemplateIndexServiceFactory,
      SavedStateHandle savedStateHandle) {
    return new TemplateSelectorViewModelImpl(application, storiesEditorPreloadServiceFactory, storiesEditorTemplateIndexServiceFactory, savedStateHandle);
  }
}
