/*
 * Creates the PublishRelay<Unit> that carries locale-change events by calling
 * LocaleChangedModule.provideLocaleChangedRelay, which takes no other dependencies.
 */
package renlabex.data.service.notification;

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
    // Nothing is cached here, so each get() asks the module again. Whether one relay is shared
    // depends on how the component scopes this binding.
    return provideLocaleChangedRelay(module);
  }

  public static LocaleChangedModule_ProvideLocaleChangedRelayFactory create(LocaleChangedModule module) {
    return new LocaleChangedModule_ProvideLocaleChangedRelayFactory(module);
  }

  /** Proxies {@link LocaleChangedModule#provideLocaleChangedRelay} */
  public static PublishRelay<Unit> provideLocaleChangedRelay(LocaleChangedModule instance) {
    // A null module result becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideLocaleChangedRelay());
  }
}
