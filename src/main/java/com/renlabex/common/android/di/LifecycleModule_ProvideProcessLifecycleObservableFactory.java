/*
 * Dagger factory for an `Observable` of `Lifecycle.Event` values built by `LifecycleModule` from a
 * `Lifecycle`. The factory holds the module and a `Provider<Lifecycle>`. On each `get` it pulls a
 * `Lifecycle` from the provider and passes it to the static method, which calls the module and
 * rejects a null result.
 */
package com.renlabex.common.android.di;

import androidx.lifecycle.Lifecycle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Observable;

import javax.inject.Provider;

public final class LifecycleModule_ProvideProcessLifecycleObservableFactory implements Factory<Observable<Lifecycle.Event>> {
  private final LifecycleModule module;

  /**
   * Kept as a `Provider` and resolved inside `get`, so the `Lifecycle` is fetched at each call
   * rather than once at construction.
   */
  private final Provider<Lifecycle> lifecycleProvider;

  public LifecycleModule_ProvideProcessLifecycleObservableFactory(LifecycleModule module,
      Provider<Lifecycle> lifecycleProvider) {
    this.module = module;
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public Observable<Lifecycle.Event> get() {
    // Every call asks the provider first and then the module. Whether the same `Observable` comes
    // back depends on their scoping, not on this factory.
    return provideProcessLifecycleObservable(module, lifecycleProvider.get());
  }

  public static LifecycleModule_ProvideProcessLifecycleObservableFactory create(
      LifecycleModule module, Provider<Lifecycle> lifecycleProvider) {
    return new LifecycleModule_ProvideProcessLifecycleObservableFactory(module, lifecycleProvider);
  }

  /**
   * Static so the `Observable` can be built from a module and `Lifecycle` without creating a
   * factory instance.
   */
  public static Observable<Lifecycle.Event> provideProcessLifecycleObservable(LifecycleModule instance,
      Lifecycle lifecycle) {
    // A null return from the module method becomes a `NullPointerException` here.
    return Preconditions.checkNotNullFromProvides(instance.provideProcessLifecycleObservable(lifecycle));
  }
}
