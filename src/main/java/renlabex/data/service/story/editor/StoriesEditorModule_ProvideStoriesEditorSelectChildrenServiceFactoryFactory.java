/*
 * Supplies StoriesEditorSelectChildrenServiceImpl.Factory, a factory nested in an implementation
 * class, by collecting six dependencies from providers and passing them in order to
 * StoriesEditorModule. The inputs are an Android Context, a session, a classroom-service factory,
 * an HtmlParser, a background scheduler and a centre-information factory. Two of the six are
 * factories themselves, so one get call can cascade into those bindings too. A caller holding the
 * six values can skip the providers and use the static provide method.
 */
package renlabex.data.service.story.editor;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.html.HtmlParser;
import renlabex.data.service.centre.CentreInformationService;
import renlabex.data.service.story.editor.child.EditorClassroomService;
import renlabex.data.service.story.editor.child.StoriesEditorSelectChildrenServiceImpl;
import renlabex.data.session.SessionService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StoriesEditorModule_ProvideStoriesEditorSelectChildrenServiceFactoryFactory implements Factory<StoriesEditorSelectChildrenServiceImpl.Factory> {
  private final StoriesEditorModule module;

  // The Context is read from this provider on each get and is passed to the module under the
  // parameter name applicationContext.
  private final Provider<Context> contextProvider;

  private final Provider<SessionService> sessionServiceProvider;

  // The classroom-service factory is read on every call, so if its binding is unscoped, a new
  // classroom factory is built each time.
  private final Provider<EditorClassroomService.Factory> classroomServiceFactoryProvider;

  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  // This field is declared last and is also passed last, matching its position in the module
  // method's parameter list.
  private final Provider<CentreInformationService.Factory> centreInformationServiceFactoryProvider;

  public StoriesEditorModule_ProvideStoriesEditorSelectChildrenServiceFactoryFactory(
      StoriesEditorModule module, Provider<Context> contextProvider,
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
  public StoriesEditorSelectChildrenServiceImpl.Factory get() {
    // The arguments resolve left to right in this order: Context, session, classroom factory,
    // parser, scheduler, then centre-information factory. Each parameter has a distinct type, so
    // putting them in a different order would fail to compile rather than silently swap values.
    return provideStoriesEditorSelectChildrenServiceFactory(module, contextProvider.get(), sessionServiceProvider.get(), classroomServiceFactoryProvider.get(), htmlParserProvider.get(), backgroundSchedulerProvider.get(), centreInformationServiceFactoryProvider.get());
  }

  // create wraps the constructor and stores the providers without calling any of them.
  public static StoriesEditorModule_ProvideStoriesEditorSelectChildrenServiceFactoryFactory create(
      StoriesEditorModule module, Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<EditorClassroomService.Factory> classroomServiceFactoryProvider,
      Provider<HtmlParser> htmlParserProvider, Provider<Scheduler> backgroundSchedulerProvider,
      Provider<CentreInformationService.Factory> centreInformationServiceFactoryProvider) {
    return new StoriesEditorModule_ProvideStoriesEditorSelectChildrenServiceFactoryFactory(module, contextProvider, sessionServiceProvider, classroomServiceFactoryProvider, htmlParserProvider, backgroundSchedulerProvider, centreInformationServiceFactoryProvider);
  }

  public static StoriesEditorSelectChildrenServiceImpl.Factory provideStoriesEditorSelectChildrenServiceFactory(
      StoriesEditorModule instance, Context applicationContext, SessionService sessionService,
      EditorClassroomService.Factory classroomServiceFactory, HtmlParser htmlParser,
      Scheduler backgroundScheduler,
      CentreInformationService.Factory centreInformationServiceFactory) {
    // A null result from the module causes checkNotNullFromProvides to throw a
    // NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorSelectChildrenServiceFactory(applicationContext, sessionService, classroomServiceFactory, htmlParser, backgroundScheduler, centreInformationServiceFactory));
  }
}
