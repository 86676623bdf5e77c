/*
 * Supplies NotesEditorSelectChildrenServiceImpl.Factory objects. It resolves six dependencies, an
 * Android Context, a SessionService, an EditorClassroomService.Factory, an HtmlParser, a
 * background Scheduler and a CentreInformationService.Factory, and hands them in that order to
 * NotesEditorModule.provideNotesEditorSelectChildrenServiceFactory. Two of the six are factory
 * objects, so the module receives factories for the classroom and centre-information services
 * rather than those services themselves. Callers either keep an instance from create and call get
 * each time a factory is wanted, or call the static provide method with values they already hold;
 * both paths end in the same module call and null check.
 */
package com.renlabex.education.android.data.service.note.editor;

import android.content.Context;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.html.HtmlParser;
import com.renlabex.education.android.data.service.centre.CentreInformationService;
import com.renlabex.education.android.data.service.note.editor.category.NotesEditorSelectChildrenServiceImpl;
import com.renlabex.education.android.data.service.story.editor.child.EditorClassroomService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class NotesEditorModule_ProvideNotesEditorSelectChildrenServiceFactoryFactory implements Factory<NotesEditorSelectChildrenServiceImpl.Factory> {
  private final NotesEditorModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<EditorClassroomService.Factory> classroomServiceFactoryProvider;

  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  private final Provider<CentreInformationService.Factory> centreInformationServiceFactoryProvider;

  /**
   * All six provider parameters have distinct type arguments, so a call that passes them out of
   * order fails to compile instead of mis-wiring the service.
   */
  public NotesEditorModule_ProvideNotesEditorSelectChildrenServiceFactoryFactory(
      NotesEditorModule module, Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<EditorClassroomService.Factory> classroomServiceFactoryProvider,
      Provider<HtmlParser> htmlParserProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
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
    // Each get() pulls all six providers in argument order, the context first and the
    // centre-information factory last, and calls the module anew, so any scoping or reuse of the
    // result is decided outside this class.
    return provideNotesEditorSelectChildrenServiceFactory(module, contextProvider.get(), sessionServiceProvider.get(), classroomServiceFactoryProvider.get(), htmlParserProvider.get(), backgroundSchedulerProvider.get(), centreInformationServiceFactoryProvider.get());
  }

  /**
   * create is only a static route to the constructor and adds no checks, so null providers are
   * accepted here and surface as a NullPointerException on the first get().
   */
  public static NotesEditorModule_ProvideNotesEditorSelectChildrenServiceFactoryFactory create(
      NotesEditorModule module, Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<EditorClassroomService.Factory> classroomServiceFactoryProvider,
      Provider<HtmlParser> htmlParserProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<CentreInformationService.Factory> centreInformationServiceFactoryProvider) {
    return new NotesEditorModule_ProvideNotesEditorSelectChildrenServiceFactoryFactory(module, contextProvider, sessionServiceProvider, classroomServiceFactoryProvider, htmlParserProvider, backgroundSchedulerProvider, centreInformationServiceFactoryProvider);
  }

  public static NotesEditorSelectChildrenServiceImpl.Factory provideNotesEditorSelectChildrenServiceFactory(
      NotesEditorModule instance, Context context, SessionService sessionService,
      EditorClassroomService.Factory classroomServiceFactory, HtmlParser htmlParser,
      Scheduler backgroundScheduler,
      CentreInformationService.Factory centreInformationServiceFactory) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException, which keeps
    // null out of whatever consumes the select-children factory.
    return Preconditions.checkNotNullFromProvides(instance.provideNotesEditorSelectChildrenServiceFactory(context, sessionService, classroomServiceFactory, htmlParser, backgroundScheduler, centreInformationServiceFactory));
  }
}
