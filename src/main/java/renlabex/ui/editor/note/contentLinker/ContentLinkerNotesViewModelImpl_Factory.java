/*
 * Builds ContentLinkerNotesViewModelImpl instances from an application provider and two service
 * factory providers kept since construction. Each get call reads one value from every provider and
 * passes them to newInstance, which calls the constructor, so each call returns a fresh view
 * model. create and newInstance are static entry points for building the factory or the view model
 * directly.
 */
package renlabex.ui.editor.note.contentLinker;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import renlabex.data.service.preview.NotesPreviewService;
import renlabex.data.service.preview.display.PreviewIndexDisplayService;

public final class ContentLinkerNotesViewModelImpl_Factory implements Factory<ContentLinkerNotesViewModelImpl> {
  private final Provider<Application> applicationProvider;

  /**
   * Yields NotesPreviewService.Factory values; the view model receives the factory, not a service.
   */
  private final Provider<NotesPreviewService.Factory> notesPreviewServiceProvider;

  private final Provider<PreviewIndexDisplayService.Factory> displayServiceFactoryProvider;

  public ContentLinkerNotesViewModelImpl_Factory(Provider<Application> applicationProvider,
      Provider<NotesPreviewService.Factory> notesPreviewServiceProvider,
      Provider<PreviewIndexDisplayService.Factory> displayServiceFactoryProvider) {
    this.applicationProvider = applicationProvider;
    this.notesPreviewServiceProvider = notesPreviewServiceProvider;
    this.displayServiceFactoryProvider = displayServiceFactoryProvider;
  }

  @Override
  public ContentLinkerNotesViewModelImpl get() {
    // Argument order matches the constructor: application, preview service factory, display
    // service factory.
    return newInstance(applicationProvider.get(), notesPreviewServiceProvider.get(), displayServiceFactoryProvider.get());
  }

  public static ContentLinkerNotesViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<NotesPreviewService.Factory> notesPreviewServiceProvider,
      Provider<PreviewIndexDisplayService.Factory> displayServiceFactoryProvider) {
    return new ContentLinkerNotesViewModelImpl_Factory(applicationProvider, notesPreviewServiceProvider, displayServiceFactoryProvider);
  }

  /**
   * Uses values already resolved by the caller.
   */
  public static ContentLinkerNotesViewModelImpl newInstance(Application application,
      NotesPreviewService.Factory notesPreviewServiceFactory,
      PreviewIndexDisplayService.Factory displayServiceFactory) {
    return new ContentLinkerNotesViewModelImpl(application, notesPreviewServiceFactory, displayServiceFactory);
  }
}
