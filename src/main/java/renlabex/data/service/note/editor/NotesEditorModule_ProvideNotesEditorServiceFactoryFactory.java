/*
 * Supplies a NotesEditorService.Factory by calling
 * NotesEditorModule.provideNotesEditorServiceFactory with a session service and seven editor
 * sub-service factories: detail, child, content, media, information, category and linked posts.
 * The constructor and create only record the module and the eight providers, so no dependency is
 * resolved until get() runs. Each get() pulls one value from every provider and hands them to the
 * static proxy, which calls the module and rejects a null result. This class caches nothing, so
 * every get() invokes the module method again.
 */
package renlabex.data.service.note.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.service.note.editor.category.NotesEditorCategoryService;
import renlabex.data.service.note.editor.child.NotesEditorChildService;
import renlabex.data.service.note.editor.content.NotesEditorContentService;
import renlabex.data.service.note.editor.detail.NotesEditorDetailService;
import renlabex.data.service.note.editor.linkedposts.NotesEditorLinkedPostsService;
import renlabex.data.service.note.editor.media.NotesEditorMediaServiceInternal;
import renlabex.data.session.SessionService;

/**
 * Implements Dagger's Factory so that a component can hold this object as the source of the editor
 * service factory binding.
 */
public final class NotesEditorModule_ProvideNotesEditorServiceFactoryFactory implements Factory<NotesEditorService.Factory> {
  /**
   * The module whose provide method does the actual construction. It is stored without a check, so
   * a null module only fails later, when get() calls through it.
   */
  private final NotesEditorModule module;

  /**
   * Providers are kept instead of resolved values, so looking up dependencies is deferred until
   * get() and repeated on every call.
   */
  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<NotesEditorDetailService.Factory> detailServiceFactoryProvider;

  private final Provider<NotesEditorChildService.Factory> childServiceFactoryProvider;

  private final Provider<NotesEditorContentService.Factory> contentServiceFactoryProvider;

  private final Provider<NotesEditorMediaServiceInternal.Factory> mediaServiceInternalFactoryProvider;

  private final Provider<NotesEditorInformationService.Factory> informationServiceFactoryProvider;

  private final Provider<NotesEditorCategoryService.Factory> categoryServiceFactoryProvider;

  private final Provider<NotesEditorLinkedPostsService.Factory> linkedPostsServiceFactoryProvider;

  public NotesEditorModule_ProvideNotesEditorServiceFactoryFactory(NotesEditorModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<NotesEditorDetailService.Factory> detailServiceFactoryProvider,
      Provider<NotesEditorChildService.Factory> childServiceFactoryProvider,
      Provider<NotesEditorContentService.Factory> contentServiceFactoryProvider,
      Provider<NotesEditorMediaServiceInternal.Factory> mediaServiceInternalFactoryProvider,
      Provider<NotesEditorInformationService.Factory> informationServiceFactoryProvider,
      Provider<NotesEditorCategoryService.Factory> categoryServiceFactoryProvider,
      Provider<NotesEditorLinkedPostsService.Factory> linkedPostsServiceFactoryProvider) {
    // Arguments are stored exactly as given, with no null checks. A missing provider surfaces only
    // as an exception inside get().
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
    // Java evaluates arguments left to right, so the providers are queried in the listed order,
    // from the session service to the linked-posts factory. If one throws, the later ones are
    // never queried and the module is not called.
    return provideNotesEditorServiceFactory(
        module,
        sessionServiceProvider.get(),
        detailServiceFactoryProvider.get(),
        childServiceFactoryProvider.get(),
        contentServiceFactoryProvider.get(),
        mediaServiceInternalFactoryProvider.get(),
        informationServiceFactoryProvider.get(),
        categoryServiceFactoryProvider.get(),
        linkedPostsServiceFactoryProvider.get());
  }

  /**
   * Static counterpart of the constructor that returns a new factory object on each call. Its
   * parameter order mirrors the constructor's.
   */
  public static NotesEditorModule_ProvideNotesEditorServiceFactoryFactory create(NotesEditorModule module,
      Provider<SessionService> sessionServiceProvider,
      Provider<NotesEditorDetailService.Factory> detailServiceFactoryProvider,
      Provider<NotesEditorChildService.Factory> childServiceFactoryProvider,
      Provider<NotesEditorContentService.Factory> contentServiceFactoryProvider,
      Provider<NotesEditorMediaServiceInternal.Factory> mediaServiceInternalFactoryProvider,
      Provider<NotesEditorInformationService.Factory> informationServiceFactoryProvider,
      Provider<NotesEditorCategoryService.Factory> categoryServiceFactoryProvider,
      Provider<NotesEditorLinkedPostsService.Factory> linkedPostsServiceFactoryProvider) {
    return new NotesEditorModule_ProvideNotesEditorServiceFactoryFactory(
        module,
        sessionServiceProvider,
        detailServiceFactoryProvider,
        childServiceFactoryProvider,
        contentServiceFactoryProvider,
        mediaServiceInternalFactoryProvider,
        informationServiceFactoryProvider,
        categoryServiceFactoryProvider,
        linkedPostsServiceFactoryProvider);
  }

  /** Proxies {@link NotesEditorModule#provideNotesEditorServiceFactory} */
  public static NotesEditorService.Factory provideNotesEditorServiceFactory(
      NotesEditorModule instance,
      SessionService sessionService,
      NotesEditorDetailService.Factory detailServiceFactory,
      NotesEditorChildService.Factory childServiceFactory,
      NotesEditorContentService.Factory contentServiceFactory,
      NotesEditorMediaServiceInternal.Factory mediaServiceInternalFactory,
      NotesEditorInformationService.Factory informationServiceFactory,
      NotesEditorCategoryService.Factory categoryServiceFactory,
      NotesEditorLinkedPostsService.Factory linkedPostsServiceFactory) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get() either returns a non-null factory or throws. A non-null result is passed back
    // unchanged.
    return Preconditions.checkNotNullFromProvides(
        instance.provideNotesEditorServiceFactory(
            sessionService,
            detailServiceFactory,
            childServiceFactory,
            contentServiceFactory,
            mediaServiceInternalFactory,
            informationServiceFactory,
            categoryServiceFactory,
            linkedPostsServiceFactory));
  }
}
