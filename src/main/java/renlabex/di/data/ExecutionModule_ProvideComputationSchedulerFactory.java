/*
 * Exposes the Scheduler from ExecutionModule.provideComputationScheduler() as an injectable
 * dependency. get() and the static method share one path, so both enforce the same non-null rule.
 */
package renlabex.di.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

public final class ExecutionModule_ProvideComputationSchedulerFactory implements Factory<Scheduler> {
  private final ExecutionModule module;

  public ExecutionModule_ProvideComputationSchedulerFactory(ExecutionModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideComputationScheduler(module);
  }

  public static ExecutionModule_ProvideComputationSchedulerFactory create(ExecutionModule module) {
    return new ExecutionModule_ProvideComputationSchedulerFactory(module);
  }

  public static Scheduler provideComputationScheduler(ExecutionModule instance) {
    // Throws if the module returns null, so subscribeOn/observeOn callers always get a real
    // Scheduler.
    return Preconditions.checkNotNullFromProvides(instance.provideComputationScheduler());
  }
}
