/*
 * Supplies a RoutinesEventEditorSelectChildrenServiceImpl.Factory through
 * RoutinesEventEditorModule.provideRoutinesEventEditorSelectChildrenServiceFactory. The type it
 * returns is the input the children-service factory class in this package consumes. The module
 * method is fed a Context, a session service, an EditorClassroomService.Factory, an HtmlParser, a
 * background scheduler and a CentreInformationService.Factory. Each get() resolves these six
 * providers in that order and calls the module through the static provide method, which rejects
 * null. Nothing is cached between calls.
 */
package renlabex.data.service.feature.routines.editor;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.html.HtmlParser;
import renlabex.data.service.centre.CentreInformationService;
import renlabex.data.service.feature.routines.editor.child.RoutinesEventEditorSelectChildrenServiceImpl;
import renlabex.data.service.story.editor.child.EditorClassroomService;
import renlabex.data.session.SessionService;

/**
 * Declares the concrete Impl.Factory type as its product rather than an interface, so the module
 * method's return type must stay that class for this wiring to compile.
 */
public final class RoutinesEventEditorModule_ProvideRoutinesEventEditorSelectChildrenServiceFactoryFactory implements Factory<RoutinesEventEditorSelectChildrenServiceImpl.Factory> {
  private final RoutinesEventEditorModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SessionService> sessionServiceProvider;

  /**
   * Its values reach the module as the third argument, named editorClassroomService in the static
   * method even though it is a factory.
   */
  private final Provider<EditorClassroomService.Factory> classroomServiceFactoryProvider;

  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Here the centre factory comes last, after the scheduler. The information-service factory class
   * passes these two the other way round, so keep each class aligned with its own module method.
   */
  private final Provider<CentreInformationService.Factory> centreInformationServiceFactoryProvider;

  public RoutinesEventEditorModule_ProvideRoutinesEventEditorSelectChildrenServiceFactoryFactory(
      RoutinesEventEditorModule module, Provider<Context> contextProvider,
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
  public RoutinesEventEditorSelectChildrenServiceImpl.Factory get() {
    // The order is context, session, classroom factory, parser, scheduler, then centre factory.
    // Every provider is resolved afresh on each call.
    return provideRoutinesEventEditorSelectChildrenServiceFactory(module, contextProvider.get(), sessionServiceProvider.get(), classroomServiceFactoryProvider.get(), htmlParserProvider.get(), backgroundSchedulerProvider.get(), centreInformationServiceFactoryProvider.get());
  }

  /**
   * Only stores references; resolution waits for get().
   */
  public static RoutinesEventEditorModule_ProvideRoutinesEventEditorSelectChildrenServiceFactoryFactory create(
      RoutinesEventEditorModule module, Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<EditorClassroomService.Factory> classroomServiceFactoryProvider,
      Provider<HtmlParser> htmlParserProvider, Provider<Scheduler> backgroundSchedulerProvider,
      Provider<CentreInformationService.Factory> centreInformationServiceFactoryProvider) {
    return new RoutinesEventEditorModule_ProvideRoutinesEventEditorSelectChildrenServiceFactoryFactory(module, contextProvider, sessionServiceProvider, classroomServiceFactoryProvider, htmlParserProvider, backgroundSchedulerProvider, centreInformationServiceFactoryProvider);
  }

  /**
   * Static so callers already holding resolved values can skip the wrapper. The module is passed
   * explicitly as instance.
   */
  public static RoutinesEventEditorSelectChildrenServiceImpl.Factory provideRoutinesEventEditorSelectChildrenServiceFactory(
      RoutinesEventEditorModule instance, Context context, SessionService sessionService,
      EditorClassroomService.Factory editorClassroomService, HtmlParser htmlParser,
      Scheduler backgroundScheduler,
      CentreInformationService.Factory centreInformationServiceFactory) {
    // Throws a NullPointerException when the module returns null; otherwise its factory is
    // returned as is.
    return Preconditions.checkNotNullFromProvides(instance.provideRoutinesEventEditorSelectChildrenServiceFactory(context, sessionService, editorClassroomService, htmlParser, backgroundScheduler, centreInformationServiceFactory));
  }
}
