/*
 * Supplies ChannelPostsEditorInformationService.Factory by passing a session service and a
 * background scheduler to ChannelPostsEditorModule. The module and both providers are fixed at
 * construction. get() resolves the providers again on each call and forwards them to the static
 * provide method, which null-checks what the module returns.
 */
package com.renlabex.education.android.data.service.feature.messages.editor;

import com.renlabex.common.android.data.session.SessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class ChannelPostsEditorModule_ProvideChannelPostsEditorInformationServiceFactoryFactory implements Factory<ChannelPostsEditorInformationService.Factory> {
  private final ChannelPostsEditorModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public ChannelPostsEditorModule_ProvideChannelPostsEditorInformationServiceFactoryFactory(
      ChannelPostsEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public ChannelPostsEditorInformationService.Factory get() {
    // Because arguments are evaluated left to right, the session service is fetched before the
    // scheduler. A provider that throws stops the call before the module is reached.
    return provideChannelPostsEditorInformationServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  /**
   * Static alternative to the constructor, taking the same arguments in the same order.
   */
  public static ChannelPostsEditorModule_ProvideChannelPostsEditorInformationServiceFactoryFactory create(
      ChannelPostsEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new ChannelPostsEditorModule_ProvideChannelPostsEditorInformationServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static ChannelPostsEditorInformationService.Factory provideChannelPostsEditorInformationServiceFactory(
      ChannelPostsEditorModule instance, SessionService sessionService,
      Scheduler backgroundScheduler) {
    // A null from the module is turned into a NullPointerException, so callers never receive a
    // null factory.
    return Preconditions.checkNotNullFromProvides(instance.provideChannelPostsEditorInformationServiceFactory(sessionService, backgroundScheduler));
  }
}
