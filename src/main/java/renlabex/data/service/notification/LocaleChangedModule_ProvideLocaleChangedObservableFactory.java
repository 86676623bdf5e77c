/*
 * Exposes locale-change events as an Observable<Unit> by passing the PublishRelay binding to
 * LocaleChangedModule.provideLocaleChangedObservable. The relay is resolved again on each get(),
 * and the module's result must not be null.
 */
package renlabex.data.service.notification;

import com.jakewharton.rxrelay3.PublishRelay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Observable;

import kotlin.Unit;

public final class LocaleChangedModule_ProvideLocaleChangedObservableFactory implements Factory<Observable<Unit>> {
  private final LocaleChangedModule module;

  private final Provider<PublishRelay<Unit>> localeChangedRelayProvider;

  public LocaleChangedModule_ProvideLocaleChangedObservableFactory(LocaleChangedModule module,
      Provider<PublishRelay<Unit>> localeChangedRelayProvider) {
    this.module = module;
    this.localeChangedRelayProvider = localeChangedRelayProvider;
  }

  @Override
  public Observable<Unit> get() {
    // The Observable is built from the relay the provider returns at this moment. Subscribers
    // therefore see only the events pushed into that particular relay.
    return provideLocaleChangedObservable(module, localeChangedRelayProvider.get());
  }

  public static LocaleChangedModule_ProvideLocaleChangedObservableFactory create(LocaleChangedModule module,
      Provider<PublishRelay<Unit>> localeChangedRelayProvider) {
    return new LocaleChangedModule_ProvideLocaleChangedObservableFactory(
        module, localeChangedRelayProvider);
  }

  /** Proxies {@link LocaleChangedModule#provideLocaleChangedObservable} */
  public static Observable<Unit> provideLocaleChangedObservable(LocaleChangedModule instance,
      PublishRelay<Unit> localeChangedRelay) {
    // A null from the module method raises a NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(
        instance.provideLocaleChangedObservable(localeChangedRelay));
  }
}
