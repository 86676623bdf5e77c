/*
 * Wraps the module's computation-scheduler method as a Dagger Factory. The get() method and the
 * static create and provide entry points all end in one module call, and that call's result is
 * null-checked.
 */
package com.renlabex.common.android.di.data;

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
    // Throws NullPointerException if the module method returns null. Nothing is cached here, so
    // each call runs the module method again.
    return Preconditions.checkNotNullFromProvides(instance.provideComputationScheduler());
  }
}
