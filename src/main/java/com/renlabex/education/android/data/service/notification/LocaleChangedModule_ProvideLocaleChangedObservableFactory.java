/*
 * Produces the Observable<Unit> that signals locale changes by passing a PublishRelay<Unit> from
 * its provider to LocaleChangedModule.provideLocaleChangedObservable. get resolves the relay on
 * each call and hands off to the static provide method, which rejects a null result from the
 * module.
 */
package com.renlabex.education.android.data.service.notification;

import com.jakewharton.rxrelay3.PublishRelay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Observable;

import javax.inject.Provider;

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
    // The relay is fetched at each call, so every observable handed out is built over whatever
    // relay the provider returns at that moment. A fresh relay per call would leave the receiver's
    // pushes unseen by that observable's subscribers.
    return provideLocaleChangedObservable(module, localeChangedRelayProvider.get());
  }

  public static LocaleChangedModule_ProvideLocaleChangedObservableFactory create(
      LocaleChangedModule module, Provider<PublishRelay<Unit>> localeChangedRelayProvider) {
    return new LocaleChangedModule_ProvideLocaleChangedObservableFactory(module, localeChangedRelayProvider);
  }

  public static Observable<Unit> provideLocaleChangedObservable(LocaleChangedModule instance,
      PublishRelay<Unit> localeChangedRelay) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocaleChangedObservable(localeChangedRelay));
  }
}
