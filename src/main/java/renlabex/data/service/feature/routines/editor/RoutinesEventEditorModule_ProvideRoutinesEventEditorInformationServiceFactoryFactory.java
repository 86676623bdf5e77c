/*
 * Supplies a RoutinesEventEditorInformationService.Factory by calling
 * RoutinesEventEditorModule.provideRoutinesEventEditorInformationServiceFactory. Its six inputs
 * are an Android Context, a session service, an HtmlParser, a Gson instance, a
 * CentreInformationService.Factory and a background scheduler. Construction only stores the module
 * and providers. Each get() resolves all six in the module's parameter order and routes them
 * through the static provide method, which rejects a null result. No instance is cached, so each
 * get() reaches the module again.
 */
package renlabex.data.service.feature.routines.editor;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.html.HtmlParser;
import renlabex.data.service.centre.CentreInformationService;
import renlabex.data.session.SessionService;

public final class RoutinesEventEditorModule_ProvideRoutinesEventEditorInformationServiceFactoryFactory implements Factory<RoutinesEventEditorInformationService.Factory> {
  /**
   * The module invoked on each get(). A null value here surfaces only as a NullPointerException at
   * that point.
   */
  private final RoutinesEventEditorModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<HtmlParser> htmlParserProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Supplies the centre information factory, which here goes in fifth, before the scheduler. The
   * select-children factory class in this package passes the same two the other way round, so
   * check each module signature before reordering.
   */
  private final Provider<CentreInformationService.Factory> centreInformationServiceFactoryProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public RoutinesEventEditorModule_ProvideRoutinesEventEditorInformationServiceFactoryFactory(
      RoutinesEventEditorModule module, Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider, Provider<HtmlParser> htmlParserProvider,
      Provider<Gson> gsonProvider,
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
    // Resolves context, session, parser, Gson, centre factory and scheduler, in that order. All
    // six providers are asked again on every call, so sharing depends on their own scoping.
    return provideRoutinesEventEditorInformationServiceFactory(module, contextProvider.get(), sessionServiceProvider.get(), htmlParserProvider.get(), gsonProvider.get(), centreInformationServiceFactoryProvider.get(), backgroundSchedulerProvider.get());
  }

  public static RoutinesEventEditorModule_ProvideRoutinesEventEditorInformationServiceFactoryFactory create(
      RoutinesEventEditorModule module, Provider<Context> contextProvider,
      Provider<SessionService> sessionServiceProvider, Provider<HtmlParser> htmlParserProvider,
      Provider<Gson> gsonProvider,
      Provider<CentreInformationService.Factory> centreInformationServiceFactoryProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    // Forwards to the constructor only; no provider is resolved until get().
    return new RoutinesEventEditorModule_ProvideRoutinesEventEditorInformationServiceFactoryFactory(module, contextProvider, sessionServiceProvider, htmlParserProvider, gsonProvider, centreInformationServiceFactoryProvider, backgroundSchedulerProvider);
  }

  public static RoutinesEventEditorInformationService.Factory provideRoutinesEventEditorInformationServiceFactory(
      RoutinesEventEditorModule instance, Context context, SessionService sessionService,
      HtmlParser htmlParser, Gson gson,
      CentreInformationService.Factory centreInformationServiceFactory,
      Scheduler backgroundScheduler) {
    // checkNotNullFromProvides returns the module's factory unchanged, or throws a
    // NullPointerException if the module returned null.
    return Preconditions.checkNotNullFromProvides(instance.provideRoutinesEventEditorInformationServiceFactory(context, sessionService, htmlParser, gson, centreInformationServiceFactory, backgroundScheduler));
  }
}
