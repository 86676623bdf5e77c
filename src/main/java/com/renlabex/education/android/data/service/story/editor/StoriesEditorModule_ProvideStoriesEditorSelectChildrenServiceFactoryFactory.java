/*
 * Assembles a StoriesEditorSelectChildrenServiceImpl.Factory from six dependencies: an Android
 * Context, the session service, a classroom-service factory, an HtmlParser, a background scheduler
 * and a centre-information-service factory. get() resolves all six providers and passes them, with
 * the module, to a static helper. That helper calls the module's provide method and refuses a null
 * return. No state is kept beyond the providers, so every get() asks the module again.
 */
package com.renlabex.education.android.data.service.story.editor;

import android.content.Context;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.html.HtmlParser;
import com.renlabex.education.android.data.service.centre.CentreInformationService;
import com.renlabex.education.android.data.service.story.editor.child.EditorClassroomService;
import com.renlabex.education.android.data.service.story.editor.child.StoriesEditorSelectChildrenServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class StoriesEditorModule_ProvideStoriesEditorSelectChildrenServiceFactoryFactory implements Factory<StoriesEditorSelectChildrenServiceImpl.Factory> {
  private final StoriesEditorModule module;

  /**
   * Which Context instance arrives is decided by whatever binding supplies this provider, not by
   * this class.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<EditorClassroomService.Factory> classroomServiceFactoryProvider;

  /**
   * The parser is passed straight to the module; this class never calls it.
   */
  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * This comes last in both the constructor and the module call, after the scheduler. Its position
   * matters because the values bind to the module's parameters by order.
   */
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
    // Each call makes six provider lookups in argument order. An exception from any one stops the
    // rest, and nothing is cached.
    return provideStoriesEditorSelectChildrenServiceFactory(module, contextProvider.get(), sessionServiceProvider.get(), classroomServiceFactoryProvider.get(), htmlParserProvider.get(), backgroundSchedulerProvider.get(), centreInformationServiceFactoryProvider.get());
  }

  public static StoriesEditorModule_ProvideStoriesEditorSelectChildrenServiceFactoryFactory create(
      StoriesEditorModule module, Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<EditorClassroomService.Factory> classroomServiceFactoryProvider,
      Provider<HtmlParser> htmlParserProvider, Provider<Scheduler> backgroundSchedulerProvider,
      Provider<CentreInformationService.Factory> centreInformationServiceFactoryProvider) {
    // Same parameters and order as the constructor, forwarded without checks.
    return new StoriesEditorModule_ProvideStoriesEditorSelectChildrenServiceFactoryFactory(module, contextProvider, sessionServiceProvider, classroomServiceFactoryProvider, htmlParserProvider, backgroundSchedulerProvider, centreInformationServiceFactoryProvider);
  }

  public static StoriesEditorSelectChildrenServiceImpl.Factory provideStoriesEditorSelectChildrenServiceFactory(
      StoriesEditorModule instance, Context context, SessionService sessionService,
      EditorClassroomService.Factory classroomServiceFactory, HtmlParser htmlParser,
      Scheduler backgroundScheduler,
      CentreInformationService.Factory centreInformationServiceFactory) {
    // A null from the module raises NullPointerException via checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesEditorSelectChildrenServiceFactory(context, sessionService, classroomServiceFactory, htmlParser, backgroundScheduler, centreInformationServiceFactory));
  }
}
