/*
 * Creates TemplateSelectorViewModelImpl objects for Dagger from four providers: the Application,
 * factories for the preload and template index services, and a SavedStateHandle. The constructor
 * only stores the providers. Each get call asks every provider for a value, left to right in that
 * order, and passes the values to newInstance, which calls the view model constructor, so no
 * instance is reused between calls. create builds a factory from the given providers.
 */
package renlabex.ui.editor.story.toolbar.template.tooltip;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.story.editor.StoriesEditorPreloadService;
import renlabex.data.service.story.editor.template.StoriesEditorTemplateIndexService;

public final class TemplateSelectorViewModelImpl_Factory implements Factory<TemplateSelectorViewModelImpl> {
  private final Provider<Application> applicationProvider;

  /**
   * Both service providers yield factories, not services, so the view model gets the means to
   * build the preload and template index services itself.
   */
  private final Provider<StoriesEditorPreloadService.Factory> storiesEditorPreloadServiceFactoryProvider;

  private final Provider<StoriesEditorTemplateIndexService.Factory> storiesEditorTemplateIndexServiceFactoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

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
    // The SavedStateHandle comes last here, while the child selector view model takes it second,
    // so argument order cannot be copied between these two factories.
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
   * Lets callers that already hold the four values build the view model without any providers.
   */
  public static TemplateSelectorViewModelImpl newInstance(Application application,
      StoriesEditorPreloadService.Factory storiesEditorPreloadServiceFactory,
      StoriesEditorTemplateIndexService.Factory storiesEditorTemplateIndexServiceFactory,
      SavedStateHandle savedStateHandle) {
    return new TemplateSelectorViewModelImpl(application, storiesEditorPreloadServiceFactory, storiesEditorTemplateIndexServiceFactory, savedStateHandle);
  }
}
