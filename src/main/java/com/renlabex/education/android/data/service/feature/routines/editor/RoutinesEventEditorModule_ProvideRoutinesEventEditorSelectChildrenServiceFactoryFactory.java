/*
 * Supplies a RoutinesEventEditorSelectChildrenServiceImpl.Factory, the concrete type that the
 * children-service factory class takes as its input. It builds this by passing six dependencies to
 * RoutinesEventEditorModule.provideRoutinesEventEditorSelectChildrenServiceFactory. Besides a
 * Context, a session service, an HtmlParser, a background scheduler and a
 * CentreInformationService.Factory, it also needs an EditorClassroomService.Factory from the story
 * editor package. Providers are stored at construction and resolved only when get runs. The static
 * provide method then makes the module call and rejects a null result.
 */
package com.renlabex.education.android.data.service.feature.routines.editor;

import android.content.Context;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.html.HtmlParser;
import com.renlabex.education.android.data.service.centre.CentreInformationService;
import com.renlabex.education.android.data.service.feature.routines.editor.child.RoutinesEventEditorSelectChildrenServiceImpl;
import com.renlabex.education.android.data.service.story.editor.child.EditorClassroomService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class RoutinesEventEditorModule_ProvideRoutinesEventEditorSelectChildrenServiceFactoryFactory implements Factory<RoutinesEventEditorSelectChildrenServiceImpl.Factory> {
  private final RoutinesEventEditorModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SessionService> sessionServiceProvider;

  /**
   * Factory for classroom services, taken from the story editor package; the module receives the
   * factory, not a built service.
   */
  private final Provider<EditorClassroomService.Factory> classroomServiceFactoryProvider;

  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Last constructor parameter, placed after the scheduler. The information-service factory class
   * puts the centre factory before the scheduler instead, so check positions when editing either
   * create call.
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
    // Every get resolves all six providers in the module method's parameter order and calls the
    // module once; this class keeps no result.
    return provideRoutinesEventEditorSelectChildrenServiceFactory(module, contextProvider.get(), sessionServiceProvider.get(), classroomServiceFactoryProvider.get(), htmlParserProvider.get(), backgroundSchedulerProvider.get(), centreInformationServiceFactoryProvider.get());
  }

  public static RoutinesEventEditorModule_ProvideRoutinesEventEditorSelectChildrenServiceFactoryFactory create(
      RoutinesEventEditorModule module, Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<EditorClassroomService.Factory> classroomServiceFactoryProvider,
      Provider<HtmlParser> htmlParserProvider, Provider<Scheduler> backgroundSchedulerProvider,
      Provider<CentreInformationService.Factory> centreInformationServiceFactoryProvider) {
    return new RoutinesEventEditorModule_ProvideRoutinesEventEditorSelectChildrenServiceFactoryFactory(module, contextProvider, sessionServiceProvider, classroomServiceFactoryProvider, htmlParserProvider, backgroundSchedulerProvider, centreInformationServiceFactoryProvider);
  }

  public static RoutinesEventEditorSelectChildrenServiceImpl.Factory provideRoutinesEventEditorSelectChildrenServiceFactory(
      RoutinesEventEditorModule module, Context context, SessionService sessionService,
      EditorClassroomService.Factory classroomServiceFactory, HtmlParser htmlParser,
      Scheduler backgroundScheduler,
      CentreInformationService.Factory centreInformationServiceFactory) {
    // Returns the module's factory unchanged after a non-null check; a null return throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideRoutinesEventEditorSelectChildrenServiceFactory(context, sessionService, classroomServiceFactory, htmlParser, backgroundScheduler, centreInformationServiceFactory));
  }
}
