/*
 * Supplies a WorkManager to the Dagger graph. Each get() call pulls a Context and a
 * HiltWorkerFactory from their providers and passes both to WorkManagerModule.provideWorkManager.
 * Nothing is cached here. The static create method builds the factory, and the static
 * provideWorkManager method can be called directly with arguments the caller has already resolved.
 */
package com.renlabex.education.android.ui.application;

import android.content.Context;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WorkManagerModule_ProvideWorkManagerFactory implements Factory<WorkManager> {
  private final WorkManagerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public WorkManagerModule_ProvideWorkManagerFactory(WorkManagerModule module,
      Provider<Context> contextProvider, Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.workerFactoryProvider = workerFactoryProvider;
  }

  @Override
  public WorkManager get() {
    return provideWorkManager(module, contextProvider.get(), workerFactoryProvider.get());
  }

  public static WorkManagerModule_ProvideWorkManagerFactory create(WorkManagerModule module,
      Provider<Context> contextProvider, Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new WorkManagerModule_ProvideWorkManagerFactory(module, contextProvider, workerFactoryProvider);
  }

  public static WorkManager provideWorkManager(WorkManagerModule instance, Context context,
      HiltWorkerFactory workerFactory) {
    // checkNotNullFromProvides throws if the module method returns null, because a @Provides
    // binding that is not marked @Nullable must not yield null.
    return Preconditions.checkNotNullFromProvides(instance.provideWorkManager(context, workerFactory));
  }
}
