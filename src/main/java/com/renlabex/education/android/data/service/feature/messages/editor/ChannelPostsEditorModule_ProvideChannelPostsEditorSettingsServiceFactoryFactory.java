/*
 * Supplies ChannelPostsEditorSettingsService.Factory, another sub-factory consumed by the editor
 * service factory class in this package. It keeps the module plus providers for the session
 * service and background scheduler. Each get() resolves both providers and delegates to the static
 * provide method, which calls the module and rejects a null result.
 */
package com.renlabex.education.android.data.service.feature.messages.editor;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.feature.messages.editor.settings.ChannelPostsEditorSettingsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class ChannelPostsEditorModule_ProvideChannelPostsEditorSettingsServiceFactoryFactory implements Factory<ChannelPostsEditorSettingsService.Factory> {
  private final ChannelPostsEditorModule module;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public ChannelPostsEditorModule_ProvideChannelPostsEditorSettingsServiceFactoryFactory(
      ChannelPostsEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public ChannelPostsEditorSettingsService.Factory get() {
    // The session service is resolved before the scheduler on every call, and no previous result
    // is reused.
    return provideChannelPostsEditorSettingsServiceFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static ChannelPostsEditorModule_ProvideChannelPostsEditorSettingsServiceFactoryFactory create(
      ChannelPostsEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    // Static counterpart to the constructor, with the same parameters in the same order.
    return new ChannelPostsEditorModule_ProvideChannelPostsEditorSettingsServiceFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static ChannelPostsEditorSettingsService.Factory provideChannelPostsEditorSettingsServiceFactory(
      ChannelPostsEditorModule instance, SessionService sessionService,
      Scheduler backgroundScheduler) {
    // A null from the module throws a NullPointerException here, so the editor service factory
    // never receives a null settings factory through this path.
    return Preconditions.checkNotNullFromProvides(instance.provideChannelPostsEditorSettingsServiceFactory(sessionService, backgroundScheduler));
  }
}
