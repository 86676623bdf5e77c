/*
 * Builds an Observable of Lifecycle.Event in two steps: it resolves a Lifecycle from the injected
 * provider, then passes it to LifecycleModule.provideProcessLifecycleObservable. The Lifecycle is
 * fetched when get() runs, not when the factory is constructed, so creating the factory never
 * touches it.
 */
package renlabex.di;

import androidx.lifecycle.Lifecycle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Observable;

public final class LifecycleModule_ProvideProcessLifecycleObservableFactory implements Factory<Observable<Lifecycle.Event>> {
  private final LifecycleModule module;

  /**
   * Queried again on every get(), so each Observable is built over whatever Lifecycle the provider
   * supplies at that moment.
   */
  private final Provider<Lifecycle> lifecycleProvider;

  public LifecycleModule_ProvideProcessLifecycleObservableFactory(LifecycleModule module,
      Provider<Lifecycle> lifecycleProvider) {
    this.module = module;
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public Observable<Lifecycle.Event> get() {
    return provideProcessLifecycleObservable(module, lifecycleProvider.get());
  }

  public static LifecycleModule_ProvideProcessLifecycleObservableFactory create(LifecycleModule module,
      Provider<Lifecycle> lifecycleProvider) {
    return new LifecycleModule_ProvideProcessLifecycleObservableFactory(module, lifecycleProvider);
  }

  public static Observable<Lifecycle.Event> provideProcessLifecycleObservable(LifecycleModule instance,
      Lifecycle lifecycle) {
    // A null from the module throws here, so consumers never subscribe to a missing stream.
    return Preconditions.checkNotNullFromProvides(instance.provideProcessLifecycleObservable(lifecycle));
  }
}
