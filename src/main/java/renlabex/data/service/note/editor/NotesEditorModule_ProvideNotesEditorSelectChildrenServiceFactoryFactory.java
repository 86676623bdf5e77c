/*
 * Hands Dagger a NotesEditorSelectChildrenServiceImpl.Factory, the type the child service factory
 * class takes as input. NotesEditorModule builds it from six dependencies: an Android Context, a
 * SessionService, an EditorClassroomService.Factory from the story editor package, an HtmlParser,
 * a background Scheduler and a CentreInformationService.Factory. get() resolves every provider and
 * passes the values, with the module, to the static
 * provideNotesEditorSelectChildrenServiceFactory, which calls the module and rejects a null
 * result. Nothing is cached, so every get() resolves all six providers again.
 */
package renlabex.data.service.note.editor;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.html.HtmlParser;
import renlabex.data.service.centre.CentreInformationService;
import renlabex.data.service.note.editor.category.NotesEditorSelectChildrenServiceImpl;
import renlabex.data.service.story.editor.child.EditorClassroomService;
import renlabex.data.session.SessionService;

public final class NotesEditorModule_ProvideNotesEditorSelectChildrenServiceFactoryFactory implements Factory<NotesEditorSelectChildrenServiceImpl.Factory> {
  private final NotesEditorModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SessionService> sessionServiceProvider;

  /**
   * Supplies a factory, not a classroom service; the resolved factory is passed straight to the
   * module.
   */
  private final Provider<EditorClassroomService.Factory> classroomServiceFactoryProvider;

  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Like the classroom provider, this yields a factory, which is passed to the module as the last
   * argument.
   */
  private final Provider<CentreInformationService.Factory> centreInformationServiceFactoryProvider;

  public NotesEditorModule_ProvideNotesEditorSelectChildrenServiceFactoryFactory(
      NotesEditorModule module, Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<EditorClassroomService.Factory> classroomServiceFactoryProvider,
      Provider<HtmlParser> htmlParserProvider, Provider<Scheduler> backgroundSchedulerProvider,
      Provider<CentreInformationService.Factory> centreInformationServiceFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.classroomServiceFactoryProvider = classroomServiceFactoryProvider;
    this.htmlParserProvider = htmlParserProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.centreInformationServiceFactoryProvider = centreInformationServiceFactoryProvider;
  }

  @Override
  public NotesEditorSelectChildrenServiceImpl.Factory get() {
    // The module method fixes the order: context, session, classroom factory, parser, scheduler,
    // centre information factory. Java evaluates the provider calls in that order, so if a
    // provider throws, the ones after it are not asked.
    return provideNotesEditorSelectChildrenServiceFactory(
        module, contextProvider.get(), sessionServiceProvider.get(), classroomServiceFactoryProvider.get(), htmlParserProvider.get(), backgroundSchedulerProvider.get(), centreInformationServiceFactoryProvider.get());
  }

  public static NotesEditorModule_ProvideNotesEditorSelectChildrenServiceFactoryFactory create(
      NotesEditorModule module, Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<EditorClassroomService.Factory> classroomServiceFactoryProvider,
      Provider<HtmlParser> htmlParserProvider, Provider<Scheduler> backgroundSchedulerProvider,
      Provider<CentreInformationService.Factory> centreInformationServiceFactoryProvider) {
    return new NotesEditorModule_ProvideNotesEditorSelectChildrenServiceFactoryFactory(
        module, contextProvider, sessionServiceProvider, classroomServiceFactoryProvider, htmlParserProvider, backgroundSchedulerProvider, centreInformationServiceFactoryProvider);
  }

  public static NotesEditorSelectChildrenServiceImpl.Factory provideNotesEditorSelectChildrenServiceFactory(
      NotesEditorModule instance, Context context, SessionService sessionService,
      EditorClassroomService.Factory editorClassroomServiceFactory, HtmlParser htmlParser,
      Scheduler backgroundScheduler,
      CentreInformationService.Factory centreInformationServiceFactory) {
    // Throws NullPointerException if the module returns null, so a missing factory is reported
    // here rather than by a later consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideNotesEditorSelectChildrenServiceFactory(context, sessionService, editorClassroomServiceFactory, htmlParser, backgroundScheduler, centreInformationServiceFactory));
  }
}
