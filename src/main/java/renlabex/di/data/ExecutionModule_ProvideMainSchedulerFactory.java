/*
 * Exposes the Scheduler from ExecutionModule.provideMainScheduler() to the graph. Each get()
 * delegates to the module, and this class holds no state beyond it.
 */
package renlabex.di.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

public final class ExecutionModule_ProvideMainSchedulerFactory implements Factory<Scheduler> {
  private final ExecutionModule module;

  public ExecutionModule_ProvideMainSchedulerFactory(ExecutionModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideMainScheduler(module);
  }

  public static ExecutionModule_ProvideMainSchedulerFactory create(ExecutionModule module) {
    return new ExecutionModule_ProvideMainSchedulerFactory(module);
  }

  public static Scheduler provideMainScheduler(ExecutionModule instance) {
    // Throws when the module yields null, so code that observes results on this scheduler never
    // handles a null value.
    return Preconditions.checkNotNullFromProvides(instance.provideMainScheduler());
  }
}
