/*
 * Supplies the PublishRelay<Unit> for locale changes by calling
 * LocaleChangedModule.provideLocaleChangedRelay. It has no other dependencies, so the module is
 * its only state.
 */
package com.renlabex.education.android.data.service.notification;

import com.jakewharton.rxrelay3.PublishRelay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.Unit;

public final class LocaleChangedModule_ProvideLocaleChangedRelayFactory implements Factory<PublishRelay<Unit>> {
  private final LocaleChangedModule module;

  public LocaleChangedModule_ProvideLocaleChangedRelayFactory(LocaleChangedModule module) {
    this.module = module;
  }

  @Override
  public PublishRelay<Unit> get() {
    // Calls the module on every get, so whether callers share one relay depends on the module
    // method or on any scoping applied around this factory.
    return provideLocaleChangedRelay(module);
  }

  public static LocaleChangedModule_ProvideLocaleChangedRelayFactory create(
      LocaleChangedModule module) {
    return new LocaleChangedModule_ProvideLocaleChangedRelayFactory(module);
  }

  public static PublishRelay<Unit> provideLocaleChangedRelay(LocaleChangedModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocaleChangedRelay());
  }
}
