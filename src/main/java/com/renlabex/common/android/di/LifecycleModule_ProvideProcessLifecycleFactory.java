/*
 * Dagger factory for the process `Lifecycle` provided by `LifecycleModule`. `get` delegates to the
 * static method, which calls the module's provider method and rejects a null result.
 */
package com.renlabex.common.android.di;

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
    // Caches nothing: each call runs the module method again.
    return provideProcessLifecycle(module);
  }

  public static LifecycleModule_ProvideProcessLifecycleFactory create(LifecycleModule module) {
    return new LifecycleModule_ProvideProcessLifecycleFactory(module);
  }

  public static Lifecycle provideProcessLifecycle(LifecycleModule instance) {
    // `checkNotNullFromProvides` throws a `NullPointerException` if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideProcessLifecycle());
  }
}
