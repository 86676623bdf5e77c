/*
 * Exposes the module's IO scheduler through Dagger's Factory interface. create() is used for
 * wiring, and a static provider method lets components call the module directly without an
 * instance.
 */
package com.renlabex.common.android.di.data;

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
    // A null from the module becomes a NullPointerException here rather than reaching an injection
    // site.
    return Preconditions.checkNotNullFromProvides(instance.provideIOScheduler());
  }
}
