/*
 * Exposes the Scheduler from ExecutionModule.provideSerialScheduler() to the graph. get() forwards
 * to the static method, which any caller holding the module can also use directly.
 */
package renlabex.di.data;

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
    // A null Scheduler from the module causes an exception here, so consumers never receive one.
    return Preconditions.checkNotNullFromProvides(instance.provideSerialScheduler());
  }
}
