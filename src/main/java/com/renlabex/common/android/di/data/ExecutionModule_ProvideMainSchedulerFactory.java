/*
 * Supplies the module's main Scheduler to Dagger. The instance holds the module, get() delegates
 * to the static method, and that method null-checks the result.
 */
package com.renlabex.common.android.di.data;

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
    // Each call re-invokes the module method, so this class adds no caching of its own.
    return provideMainScheduler(module);
  }

  public static ExecutionModule_ProvideMainSchedulerFactory create(ExecutionModule module) {
    return new ExecutionModule_ProvideMainSchedulerFactory(module);
  }

  public static Scheduler provideMainScheduler(ExecutionModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMainScheduler());
  }
}
