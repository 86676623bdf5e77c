/*
 * Supplies the WorkManager binding by resolving a Context and a HiltWorkerFactory and passing both
 * to WorkManagerModule.provideWorkManager. Each get() asks both providers again, and the static
 * provide method throws instead of returning null. The WorkManagerInitializable factory takes its
 * WorkManager from this binding.
 */
package renlabex.ui.application;

import android.content.Context;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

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
    // The context is resolved before the worker factory because Java evaluates arguments left to
    // right; if either one throws, the module method is never entered.
    return provideWorkManager(module, contextProvider.get(), workerFactoryProvider.get());
  }

  public static WorkManagerModule_ProvideWorkManagerFactory create(WorkManagerModule module,
      Provider<Context> contextProvider, Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new WorkManagerModule_ProvideWorkManagerFactory(module, contextProvider, workerFactoryProvider);
  }

  public static WorkManager provideWorkManager(WorkManagerModule instance, Context context,
      HiltWorkerFactory workerFactory) {
    // A null WorkManager from the module becomes an exception here, so callers of get() never
    // receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideWorkManager(context, workerFactory));
  }
}
