/*
 * Binds the module's serial Scheduler into Dagger's graph through the Factory interface. The
 * module reference is fixed at construction, and the static provideSerialScheduler holds the only
 * real logic.
 */
package com.renlabex.common.android.di.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

public final class ExecutionModule_ProvideSerialSchedulerFactory implements Factory<Scheduler> {
  private final ExecutionModule module;

  public ExecutionModule_ProvideSerialSchedulerFactory(ExecutionModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideSerialScheduler(module);
  }

  public static ExecutionModule_ProvideSerialSchedulerFactory create(ExecutionModule module) {
    return new ExecutionModule_ProvideSerialSchedulerFactory(module);
  }

  public static Scheduler provideSerialScheduler(ExecutionModule instance) {
    // Null-checks the module's result so that a missing Scheduler fails when it is provided, not
    // later when it is used.
    return Preconditions.checkNotNullFromProvides(instance.provideSerialScheduler());
  }
}
