/*
 * Exposes the Scheduler from ExecutionModule.provideIOScheduler() for injection. The factory
 * stores only the module and calls it anew on each get().
 */
package renlabex.di.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

public final class ExecutionModule_ProvideIOSchedulerFactory implements Factory<Scheduler> {
  private final ExecutionModule module;

  public ExecutionModule_ProvideIOSchedulerFactory(ExecutionModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideIOScheduler(module);
  }

  public static ExecutionModule_ProvideIOSchedulerFactory create(ExecutionModule module) {
    return new ExecutionModule_ProvideIOSchedulerFactory(module);
  }

  public static Scheduler provideIOScheduler(ExecutionModule instance) {
    // A null from the module throws here, so a missing scheduler surfaces during injection rather
    // than at first subscription.
    return Preconditions.checkNotNullFromProvides(instance.provideIOScheduler());
  }
}
