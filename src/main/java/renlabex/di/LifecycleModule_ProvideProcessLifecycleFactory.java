/*
 * Hands out the Lifecycle returned by LifecycleModule.provideProcessLifecycle() for injection. The
 * factory keeps no cached value, so each get() asks the module again.
 */
package renlabex.di;

import androidx.lifecycle.Lifecycle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LifecycleModule_ProvideProcessLifecycleFactory implements Factory<Lifecycle> {
  private final LifecycleModule module;

  public LifecycleModule_ProvideProcessLifecycleFactory(LifecycleModule module) {
    this.module = module;
  }

  @Override
  public Lifecycle get() {
    return provideProcessLifecycle(module);
  }

  public static LifecycleModule_ProvideProcessLifecycleFactory create(LifecycleModule module) {
    return new LifecycleModule_ProvideProcessLifecycleFactory(module);
  }

  public static Lifecycle provideProcessLifecycle(LifecycleModule instance) {
    // checkNotNullFromProvides throws if the module returns null, so injection fails at once
    // rather than passing a null Lifecycle on to dependents.
    return Preconditions.checkNotNullFromProvides(instance.provideProcessLifecycle());
  }
}
