/*
 * Supplies the routines event editor service factory by having the editor module build it from a
 * session service and five sub-service factories (detail, children, content, date and
 * information). The constructor, or the static create method, stores the module instance and one
 * provider per dependency. get() then resolves every provider and hands the results to the static
 * provide method, which delegates to the module and rejects a null result. Nothing is cached here,
 * so each get() call asks every provider again, and the module builds a new object unless it or
 * the providers reuse one.
 */
package com.renlabex.education.android.data.service.feature.routines.editor;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.feature.routines.editor.child.RoutinesEventEditorChildrenService;
import com.renlabex.education.android.data.service.feature.routines.editor.content.RoutinesEventEditorContentService;
import com.renlabex.education.android.data.service.feature.routines.editor.date.RoutinesEventEditorDateService;
import com.renlabex.education.android.data.service.feature.routines.editor.detail.RoutinesEventEditorDetailService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoutinesEventEditorModule_ProvideRoutinesEventEditorServiceFactoryFactory implements Factory<RoutinesEventEditorService.Factory> {
  /**
   * The module's provide method is an instance method, so the module object itself has to be kept
   * and passed along with the resolved dependencies.
   */
  private final RoutinesEventEditorModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<RoutinesEventEditorDetailService.Factory> detailServiceFactoryProvider;

  private final Provider<RoutinesEventEditorChildrenService.Factory> childrenServiceFactoryProvider;

  private final Provider<RoutinesEventEditorContentService.Factory> contentServiceFactoryProvider;

  private final Provider<RoutinesEventEditorDateService.Factory> dateServiceFactoryProvider;

  private final Provider<RoutinesEventEditorInformationService.Factory> informationServiceFactoryProvider;

  /**
   * Only stores the arguments and checks none of them for null, so a null provider surfaces as a
   * NullPointerException only when get() dereferences it.
   */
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
    // Java evaluates arguments left to right, so the providers are asked in the order session,
    // detail, children, content, date, information. If one of them throws, the later ones are not
    // asked and the module is never called.
    return provideRoutinesEventEditorServiceFactory(module, sessionServiceProvider.get(), detailServiceFactoryProvider.get(), childrenServiceFactoryProvider.get(), contentServiceFactoryProvider.get(), dateServiceFactoryProvider.get(), informationServiceFactoryProvider.get());
  }

  /**
   * Same as calling the constructor with the same positional arguments; each call returns a new
   * factory object.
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
   * Lets a caller that already holds the six values skip the providers. The module's return value
   * goes through checkNotNullFromProvides, which throws NullPointerException instead of passing
   * null on, so get() never hands out null.
   */
  public static RoutinesEventEditorService.Factory provideRoutinesEventEditorServiceFactory(
      RoutinesEventEditorModule instance, SessionService sessionService,
      RoutinesEventEditorDetailService.Factory detailServiceFactory,
      RoutinesEventEditorChildrenService.Factory childrenServiceFactory,
      RoutinesEventEditorContentService.Factory contentServiceFactory,
      RoutinesEventEditorDateService.Factory dateServiceFactory,
      RoutinesEventEditorInformationService.Factory informationServiceFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideRoutinesEventEditorServiceFactory(sessionService, detailServiceFactory, childrenServiceFactory, contentServiceFactory, dateServiceFactory, informationServiceFactory));
  }
}
