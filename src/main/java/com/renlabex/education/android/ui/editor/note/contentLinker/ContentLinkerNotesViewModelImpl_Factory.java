/*
 * Builds ContentLinkerNotesViewModelImpl instances for Dagger from providers of the Application, a
 * NotesPreviewService.Factory and a PreviewIndexDisplayService.Factory. The constructor only
 * stores the providers. get() reads each one per call and hands the values, in constructor order,
 * to newInstance, which calls the view model constructor. create() is a static alternative to the
 * public constructor.
 */
package com.renlabex.education.android.ui.editor.note.contentLinker;

import android.app.Application;

import com.renlabex.education.android.data.service.preview.NotesPreviewService;
import com.renlabex.education.android.data.service.preview.display.PreviewIndexDisplayService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentLinkerNotesViewModelImpl_Factory implements Factory<ContentLinkerNotesViewModelImpl> {
  private final Provider<Application> applicationProvider;

  /**
   * Supplies a factory type, not a service, so the view model receives the factory itself.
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
    return newInstance(applicationProvider.get(), notesPreviewServiceProvider.get(), displayServiceFactoryProvider.get());
  }

  public static ContentLinkerNotesViewModelImpl_Factory create(
      Provider<Application> applicationProvider,
      Provider<NotesPreviewService.Factory> notesPreviewServiceProvider,
      Provider<PreviewIndexDisplayService.Factory> displayServiceFactoryProvider) {
    return new ContentLinkerNotesViewModelImpl_Factory(applicationProvider, notesPreviewServiceProvider, displayServiceFactoryProvider);
  }

  /**
   * Builds the view model straight from values that are already resolved, bypassing the providers.
   */
  public static ContentLinkerNotesViewModelImpl newInstance(Application application,
      NotesPreviewService.Factory notesPreviewService,
      PreviewIndexDisplayService.Factory displayServiceFactory) {
    return new ContentLinkerNotesViewModelImpl(application, notesPreviewService, displayServiceFactory);
  }
}
