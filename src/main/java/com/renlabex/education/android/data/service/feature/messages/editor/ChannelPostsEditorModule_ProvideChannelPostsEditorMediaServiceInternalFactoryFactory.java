/*
 * Supplies ChannelPostsEditorMediaServiceInternal.Factory, one of the sub-factories consumed by
 * the editor service factory class in this package. It stores the module plus session-service and
 * scheduler providers. On each get() it resolves both providers and hands them to the module
 * through the static provide method. That method also works on its own when the two values are
 * already available.
 */
package com.renlabex.education.android.data.service.feature.messages.editor;

import com.renlabex.common.android.data.session.SessionService;
import com.renlabex.education.android.data.service.feature.messages.editor.media.ChannelPostsEditorMediaServiceInternal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class ChannelPostsEditorModule_ProvideChannelPostsEditorMediaServiceInternalFactoryFactory implements Factory<ChannelPostsEditorMediaServiceInternal.Factory> {
  private final ChannelPostsEditorModule module;

  /**
   * Queried once per get() call; the value is not held between calls.
   */
  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public ChannelPostsEditorModule_ProvideChannelPostsEditorMediaServiceInternalFactoryFactory(
      ChannelPostsEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.sessionServiceProvider = sessionServiceProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public ChannelPostsEditorMediaServiceInternal.Factory get() {
    // The session service is resolved before the scheduler. If either provider throws, the module
    // is not called.
    return provideChannelPostsEditorMediaServiceInternalFactory(module, sessionServiceProvider.get(), backgroundSchedulerProvider.get());
  }

  public static ChannelPostsEditorModule_ProvideChannelPostsEditorMediaServiceInternalFactoryFactory create(
      ChannelPostsEditorModule module, Provider<SessionService> sessionServiceProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new ChannelPostsEditorModule_ProvideChannelPostsEditorMediaServiceInternalFactoryFactory(module, sessionServiceProvider, backgroundSchedulerProvider);
  }

  public static ChannelPostsEditorMediaServiceInternal.Factory provideChannelPostsEditorMediaServiceInternalFactory(
      ChannelPostsEditorModule instance, SessionService sessionService,
      Scheduler backgroundScheduler) {
    // This throws a NullPointerException if the module returns null, so a missing media factory
    // fails here rather than later inside the editor service factory.
    return Preconditions.checkNotNullFromProvides(instance.provideChannelPostsEditorMediaServiceInternalFactory(sessionService, backgroundScheduler));
  }
}
