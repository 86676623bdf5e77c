/*
 * Supplies a FileService.Factory built from an Android Context and a background Scheduler. get()
 * fetches both values from their providers and hands them to the static provide method. That
 * method delegates to SessionModule.Companion and rejects a null result. The class stores only the
 * two providers, so every get() call asks the module for a new result.
 */
package com.renlabex.education.android.di.data;

import android.content.Context;

import com.renlabex.common.android.data.service.file.FileService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class SessionModule_Companion_ProvideFileServiceFactoryFactory implements Factory<FileService.Factory> {
  private final Provider<Context> contextProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  public SessionModule_Companion_ProvideFileServiceFactoryFactory(Provider<Context> contextProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.contextProvider = contextProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public FileService.Factory get() {
    return provideFileServiceFactory(contextProvider.get(), backgroundSchedulerProvider.get());
  }

  public static SessionModule_Companion_ProvideFileServiceFactoryFactory create(
      Provider<Context> contextProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    return new SessionModule_Companion_ProvideFileServiceFactoryFactory(contextProvider, backgroundSchedulerProvider);
  }

  /**
   * Static so that callers already holding the Context and Scheduler can skip the providers. A
   * null from the module method becomes a NullPointerException here instead of reaching later
   * code.
   */
  public static FileService.Factory provideFileServiceFactory(Context context, Scheduler backgroundScheduler) {
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion.provideFileServiceFactory(context, backgroundScheduler));
  }
}
