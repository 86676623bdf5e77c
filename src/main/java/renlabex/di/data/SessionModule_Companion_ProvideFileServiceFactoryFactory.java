/*
 * Supplies a FileService.Factory from an Android Context and a background Scheduler. get()
 * resolves both providers and calls SessionModule.Companion.provideFileServiceFactory through the
 * static provide method, which rejects a null result.
 */
package renlabex.di.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.file.FileService;

public final class SessionModule_Companion_ProvideFileServiceFactoryFactory implements Factory<FileService.Factory> {
  private final Provider<Context> contextProvider;

  /**
   * Resolved on every get() and not at construction, so each call picks up whatever Scheduler the
   * provider returns at that time.
   */
  private final Provider<Scheduler> backgroundSchedulerProvider;

  public SessionModule_Companion_ProvideFileServiceFactoryFactory(Provider<Context> contextProvider,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.contextProvider = contextProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public FileService.Factory get() {
    // The Context is resolved before the scheduler; a throwing context provider means the
    // scheduler is never asked and no factory is built.
    return provideFileServiceFactory(contextProvider.get(), backgroundSchedulerProvider.get());
  }

  public static SessionModule_Companion_ProvideFileServiceFactoryFactory create(
      Provider<Context> contextProvider, Provider<Scheduler> backgroundSchedulerProvider) {
    return new SessionModule_Companion_ProvideFileServiceFactoryFactory(contextProvider, backgroundSchedulerProvider);
  }

  public static FileService.Factory provideFileServiceFactory(Context context,
      Scheduler backgroundScheduler) {
    // A null from the module method becomes a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(SessionModule.Companion.provideFileServiceFactory(context, backgroundScheduler));
  }
}
