/*
 * Supplies NotesEditorService.Factory objects. It combines a SessionService with seven per-area
 * factories (detail, child, content, media, information, category and linked posts) and passes all
 * eight to NotesEditorModule.provideNotesEditorServiceFactory. The media part arrives as
 * NotesEditorMediaServiceInternal.Factory, the type yielded by
 * NotesEditorModule_ProvideNotesEditorMediaServiceInternalFactoryFactory. The result type is the
 * one NotesEditorModule_ProvideNotesEditorPreloadServiceFactoryFactory takes in, so by type this
 * class sits between those two. It keeps only providers and defers all work to get() or to the
 * static provide method.
 */
package com.renlabex.education.android.data.service.note.editor;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.note.editor.category.NotesEditorCategoryService;
import com.renlabex.education.android.data.service.note.editor.child.NotesEditorChildService;
import com.renlabex.education.android.data.service.note.editor.content.NotesEditorContentService;
import com.renlabex.education.android.data.service.note.editor.detail.NotesEditorDetailService;
import com.renlabex.education.android.data.service.note.editor.linkedposts.NotesEditorLinkedPostsService;
import com.renlabex.education.android.data.service.note.editor.media.NotesEditorMediaServiceInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotesEditorModule_ProvideNotesEditorServiceFactoryFactory implements Factory<NotesEditorService.Factory> {
  private final NotesEditorModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<NotesEditorDetailService.Factory> detailServiceFactoryProvider;

  private final Provider<NotesEditorChildService.Factory> childServiceFactoryProvider;

  private final Provider<NotesEditorContentService.Factory> contentServiceFactoryProvider;

  private final Provider<NotesEditorMediaServiceInternal.Factory> mediaServiceInternalFactoryProvider;

  private final Provider<NotesEditorInformationService.Factory> informationServiceFactoryProvider;

  private final Provider<NotesEditorCategoryService.Factory> categoryServiceFactoryProvider;

  private final Provider<NotesEditorLinkedPostsService.Factory> linkedPostsServiceFactoryProvider;

  /**
   * The constructor calls no provider, so constructing this class builds none of the eight
   * dependencies.
   */
  public NotesEditorModule_ProvideNotesEditorServiceFactoryFactory(NotesEditorModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<NotesEditorDetailService.Factory> detailServiceFactoryProvider,
      Provider<NotesEditorChildService.Factory> childServiceFactoryProvider,
      Provider<NotesEditorContentService.Factory> contentServiceFactoryProvider,
      Provider<NotesEditorMediaServiceInternal.Factory> mediaServiceInternalFactoryProvider,
      Provider<NotesEditorInformationService.Factory> informationServiceFactoryProvider,
      Provider<NotesEditorCategoryService.Factory> categoryServiceFactoryProvider,
      Provider<NotesEditorLinkedPostsService.Factory> linkedPostsServiceFactoryProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.detailServiceFactoryProvider = detailServiceFactoryProvider;
    this.childServiceFactoryProvider = childServiceFactoryProvider;
    this.contentServiceFactoryProvider = contentServiceFactoryProvider;
    this.mediaServiceInternalFactoryProvider = mediaServiceInternalFactoryProvider;
    this.informationServiceFactoryProvider = informationServiceFactoryProvider;
    this.categoryServiceFactoryProvider = categoryServiceFactoryProvider;
    this.linkedPostsServiceFactoryProvider = linkedPostsServiceFactoryProvider;
  }

  @Override
  public NotesEditorService.Factory get() {
    // One get() resolves eight providers, the session first and the linked-posts factory last, and
    // then calls the module once. A second get() repeats all eight lookups because this class
    // holds no value; for example, three calls to get() mean twenty-four provider lookups and
    // three module calls.
    return provideNotesEditorServiceFactory(module, sessionServiceProvider.get(), detailServiceFactoryProvider.get(), childServiceFactoryProvider.get(), contentServiceFactoryProvider.get(), mediaServiceInternalFactoryProvider.get(), informationServiceFactoryProvider.get(), categoryServiceFactoryProvider.get(), linkedPostsServiceFactoryProvider.get());
  }

  /**
   * All eight provider parameters have different type arguments, so a caller that passes them out
   * of order gets a compile error rather than a mis-wired service.
   */
  public static NotesEditorModule_ProvideNotesEditorServiceFactoryFactory create(
      NotesEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<NotesEditorDetailService.Factory> detailServiceFactoryProvider,
      Provider<NotesEditorChildService.Factory> childServiceFactoryProvider,
      Provider<NotesEditorContentService.Factory> contentServiceFactoryProvider,
      Provider<NotesEditorMediaServiceInternal.Factory> mediaServiceInternalFactoryProvider,
      Provider<NotesEditorInformationService.Factory> informationServiceFactoryProvider,
      Provider<NotesEditorCategoryService.Factory> categoryServiceFactoryProvider,
      Provider<NotesEditorLinkedPostsService.Factory> linkedPostsServiceFactoryProvider) {
    return new NotesEditorModule_ProvideNotesEditorServiceFactoryFactory(module, sessionServiceProvider, detailServiceFactoryProvider, childServiceFactoryProvider, contentServiceFactoryProvider, mediaServiceInternalFactoryProvider, informationServiceFactoryProvider, categoryServiceFactoryProvider, linkedPostsServiceFactoryProvider);
  }

  public static NotesEditorService.Factory provideNotesEditorServiceFactory(
      NotesEditorModule instance, SessionService sessionService,
      NotesEditorDetailService.Factory detailServiceFactory,
      NotesEditorChildService.Factory childServiceFactory,
      NotesEditorContentService.Factory contentServiceFactory,
      NotesEditorMediaServiceInternal.Factory mediaServiceInternalFactory,
      NotesEditorInformationService.Factory informationServiceFactory,
      NotesEditorCategoryService.Factory categoryServiceFactory,
      NotesEditorLinkedPostsService.Factory linkedPostsServiceFactory) {
    // If the module method yields null, checkNotNullFromProvides throws NullPointerException
    // instead of passing null on to the preload side or any other consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideNotesEditorServiceFactory(sessionService, detailServiceFactory, childServiceFactory, contentServiceFactory, mediaServiceInternalFactory, informationServiceFactory, categoryServiceFactory, linkedPostsServiceFactory));
  }
}
