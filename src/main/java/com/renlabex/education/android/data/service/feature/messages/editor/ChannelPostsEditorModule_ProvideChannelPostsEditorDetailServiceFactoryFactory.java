/*
 * Supplies ChannelPostsEditorDetailService.Factory by calling ChannelPostsEditorModule with a
 * background scheduler, its only dependency. get() reads the scheduler provider on each call and
 * routes through the static provide method, which can also be called directly with a scheduler
 * already in hand.
 */
package com.renlabex.education.android.data.service.feature.messages.editor;

import com.renlabex.education.android.data.service.feature.messages.editor.detail.ChannelPostsEditorDetailService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class ChannelPostsEditorModule_ProvideChannelPostsEditorDetailServiceFactoryFactory implements Factory<ChannelPostsEditorDetailService.Factory> {
  private final ChannelPostsEditorModule module;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public ChannelPostsEditorModule_ProvideChannelPostsEditorDetailServiceFactoryFactory(
      ChannelPostsEditorModule module, Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public ChannelPostsEditorDetailService.Factory get() {
    // No result is kept, so every call asks the module for the factory again.
    return provideChannelPostsEditorDetailServiceFactory(module, backgroundSchedulerProvider.get());
  }

  public static ChannelPostsEditorModule_ProvideChannelPostsEditorDetailServiceFactoryFactory create(
      ChannelPostsEditorModule module, Provider<Scheduler> backgroundSchedulerProvider) {
    return new ChannelPostsEditorModule_ProvideChannelPostsEditorDetailServiceFactoryFactory(module, backgroundSchedulerProvider);
  }

  public static ChannelPostsEditorDetailService.Factory provideChannelPostsEditorDetailServiceFactory(
      ChannelPostsEditorModule instance, Scheduler backgroundScheduler) {
    // A null from the module becomes a NullPointerException here rather than reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideChannelPostsEditorDetailServiceFactory(backgroundScheduler));
  }
}
