/*
 * Produces the routines event editor's service factory for the dependency graph by resolving six
 * providers and handing the results to the module's provide method. The constructor and create()
 * only store the module and providers and resolve none of them. Each call to get() resolves all
 * six providers at that moment and forwards the results to the static provide method. That static
 * method can also be called directly with ready instances, and it rejects a null result from the
 * module.
 */
package renlabex.data.service.feature.routines.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.service.feature.routines.editor.child.RoutinesEventEditorChildrenService;
import renlabex.data.service.feature.routines.editor.content.RoutinesEventEditorContentService;
import renlabex.data.service.feature.routines.editor.date.RoutinesEventEditorDateService;
import renlabex.data.service.feature.routines.editor.detail.RoutinesEventEditorDetailService;
import renlabex.data.session.SessionService;

public final class RoutinesEventEditorModule_ProvideRoutinesEventEditorServiceFactoryFactory implements Factory<RoutinesEventEditorService.Factory> {
  /**
   * The module instance does the actual construction. This class only gathers arguments for it and
   * adds no logic of its own.
   */
  private final RoutinesEventEditorModule module;

  /**
   * Providers are stored instead of values so that nothing is resolved until get() runs, and
   * building this factory never forces its dependencies into existence.
   */
  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<RoutinesEventEditorDetailService.Factory> detailServiceFactoryProvider;

  private final Provider<RoutinesEventEditorChildrenService.Factory> childrenServiceFactoryProvider;

  private final Provider<RoutinesEventEditorContentService.Factory> contentServiceFactoryProvider;

  private final Provider<RoutinesEventEditorDateService.Factory> dateServiceFactoryProvider;

  private final Provider<RoutinesEventEditorInformationService.Factory> informationServiceFactoryProvider;

  public RoutinesEventEditorModule_ProvideRoutinesEventEditorServiceFactoryFactory(
      RoutinesEventEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<RoutinesEventEditorDetailService.Factory> detailServiceFactoryProvider,
      Provider<RoutinesEventEditorChildrenService.Factory> childrenServiceFactoryProvider,
      Provider<RoutinesEventEditorContentService.Factory> contentServiceFactoryProvider,
      Provider<RoutinesEventEditorDateService.Factory> dateServiceFactoryProvider,
      Provider<RoutinesEventEditorInformationService.Factory> informationServiceFactoryProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.detailServiceFactoryProvider = detailServiceFactoryProvider;
    this.childrenServiceFactoryProvider = childrenServiceFactoryProvider;
    this.contentServiceFactoryProvider = contentServiceFactoryProvider;
    this.dateServiceFactoryProvider = dateServiceFactoryProvider;
    this.informationServiceFactoryProvider = informationServiceFactoryProvider;
  }

  @Override
  public RoutinesEventEditorService.Factory get() {
    // All six providers are resolved on every call and nothing is cached here, so whether callers
    // share one result depends on scoping applied outside this class. The argument order follows
    // the module method's parameter list.
    return provideRoutinesEventEditorServiceFactory(module, sessionServiceProvider.get(), detailServiceFactoryProvider.get(), childrenServiceFactoryProvider.get(), contentServiceFactoryProvider.get(), dateServiceFactoryProvider.get(), informationServiceFactoryProvider.get());
  }

  /**
   * Static counterpart of the constructor. It stores the seven arguments as given and calls get()
   * on none of the providers.
   */
  public static RoutinesEventEditorModule_ProvideRoutinesEventEditorServiceFactoryFactory create(
      RoutinesEventEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<RoutinesEventEditorDetailService.Factory> detailServiceFactoryProvider,
      Provider<RoutinesEventEditorChildrenService.Factory> childrenServiceFactoryProvider,
      Provider<RoutinesEventEditorContentService.Factory> contentServiceFactoryProvider,
      Provider<RoutinesEventEditorDateService.Factory> dateServiceFactoryProvider,
      Provider<RoutinesEventEditorInformationService.Factory> informationServiceFactoryProvider) {
    return new RoutinesEventEditorModule_ProvideRoutinesEventEditorServiceFactoryFactory(module, sessionServiceProvider, detailServiceFactoryProvider, childrenServiceFactoryProvider, contentServiceFactoryProvider, dateServiceFactoryProvider, informationServiceFactoryProvider);
  }

  /**
   * Resolution happens in get(), so this method takes ready instances rather than providers. That
   * lets it be called with values obtained some other way.
   */
  public static RoutinesEventEditorService.Factory provideRoutinesEventEditorServiceFactory(
      RoutinesEventEditorModule module, SessionService sessionService,
      RoutinesEventEditorDetailService.Factory detailServiceFactory,
      RoutinesEventEditorChildrenService.Factory childrenServiceFactory,
      RoutinesEventEditorContentService.Factory contentServiceFactory,
      RoutinesEventEditorDateService.Factory dateServiceFactory,
      RoutinesEventEditorInformationService.Factory informationServiceFactory) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so get() never hands out a null factory.
    return Preconditions.checkNotNullFromProvides(module.provideRoutinesEventEditorServiceFactory(sessionService, detailServiceFactory, childrenServiceFactory, contentServiceFactory, dateServiceFactory, informationServiceFactory));
  }
}
