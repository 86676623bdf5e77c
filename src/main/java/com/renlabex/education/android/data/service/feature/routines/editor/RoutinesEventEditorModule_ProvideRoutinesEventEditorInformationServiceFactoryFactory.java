/*
 * Supplies a RoutinesEventEditorInformationService.Factory by passing six dependencies to
 * RoutinesEventEditorModule.provideRoutinesEventEditorInformationServiceFactory. They are an
 * Android Context, a session service, an HtmlParser, a Gson instance, a
 * CentreInformationService.Factory and a background scheduler. The constructor and create store
 * providers for these without resolving them. get resolves all six on each call and routes them
 * through the static provide method, which makes the module call and rejects null.
 */
package com.renlabex.education.android.data.service.feature.routines.editor;

import android.content.Context;

import com.google.gson.Gson;
import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.html.HtmlParser;
import com.renlabex.education.android.data.service.centre.CentreInformationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class RoutinesEventEditorModule_ProvideRoutinesEventEditorInformationServiceFactoryFactory implements Factory<RoutinesEventEditorInformationService.Factory> {
  private final RoutinesEventEditorModule module;

  /**
   * The Context is handed to the module without inspection; which Context the graph binds is
   * decided outside this class.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * A factory rather than a service instance, so the module receives the means to create centre
   * information services instead of a ready-made one.
   */
  private final Provider<CentreInformationService.Factory> centreInformationServiceFactoryProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public RoutinesEventEditorModule_ProvideRoutinesEventEditorInformationServiceFactoryFactory(
      RoutinesEventEditorModule module, Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<HtmlParser> htmlParserProvider, Provider<Gson> gsonProvider,
      Provider<CentreInformationService.Factory> centreInformationServiceFactoryProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.htmlParserProvider = htmlParserProvider;
    this.gsonProvider = gsonProvider;
    this.centreInformationServiceFactoryProvider = centreInformationServiceFactoryProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public RoutinesEventEditorInformationService.Factory get() {
    // The argument order here must match both the static method and the module method: context,
    // session, parser, Gson, centre factory, scheduler. Each provider is queried once per call.
    return provideRoutinesEventEditorInformationServiceFactory(module, contextProvider.get(), sessionServiceProvider.get(), htmlParserProvider.get(), gsonProvider.get(), centreInformationServiceFactoryProvider.get(), backgroundSchedulerProvider.get());
  }

  public static RoutinesEventEditorModule_ProvideRoutinesEventEditorInformationServiceFactoryFactory create(
      RoutinesEventEditorModule module, Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<HtmlParser> htmlParserProvider, Provider<Gson> gsonProvider,
      Provider<CentreInformationService.Factory> centreInformationServiceFactoryProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new RoutinesEventEditorModule_ProvideRoutinesEventEditorInformationServiceFactoryFactory(module, contextProvider, sessionServiceProvider, htmlParserProvider, gsonProvider, centreInformationServiceFactoryProvider, backgroundSchedulerProvider);
  }

  public static RoutinesEventEditorInformationService.Factory provideRoutinesEventEditorInformationServiceFactory(
      RoutinesEventEditorModule module, Context context, SessionService sessionService,
      HtmlParser htmlParser, Gson gson,
      CentreInformationService.Factory centreInformationServiceFactory,
      Scheduler backgroundScheduler) {
    // NullPointerException is thrown if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideRoutinesEventEditorInformationServiceFactory(context, sessionService, htmlParser, gson, centreInformationServiceFactory, backgroundScheduler));
  }
}
