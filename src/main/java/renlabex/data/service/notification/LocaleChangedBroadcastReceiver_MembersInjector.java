/*
 * Injects the locale-change PublishRelay into a LocaleChangedBroadcastReceiver. It takes one value
 * from its provider and assigns that value to the receiver's field directly.
 */
package renlabex.data.service.notification;

import com.jakewharton.rxrelay3.PublishRelay;

import dagger.MembersInjector;
import dagger.internal.Provider;

import kotlin.Unit;

public final class LocaleChangedBroadcastReceiver_MembersInjector implements MembersInjector<LocaleChangedBroadcastReceiver> {
  private final Provider<PublishRelay<Unit>> localeChangedRelayProvider;

  public LocaleChangedBroadcastReceiver_MembersInjector(
      Provider<PublishRelay<Unit>> localeChangedRelayProvider) {
    this.localeChangedRelayProvider = localeChangedRelayProvider;
  }

  public static MembersInjector<LocaleChangedBroadcastReceiver> create(
      Provider<PublishRelay<Unit>> localeChangedRelayProvider) {
    return new LocaleChangedBroadcastReceiver_MembersInjector(localeChangedRelayProvider);
  }

  @Override
  public void injectMembers(LocaleChangedBroadcastReceiver instance) {
    // The relay is whatever the provider returns at injection time. Events pushed by the receiver
    // reach other code only if the same relay instance is handed out there too.
    injectLocaleChangedRelay(instance, localeChangedRelayProvider.get());
  }

  public static void injectLocaleChangedRelay(LocaleChangedBroadcastReceiver instance,
      PublishRelay<Unit> localeChangedRelay) {
    // Writes the field without checks, which needs the field to be non-private. A null instance
    // throws a NullPointerException.
    instance.localeChangedRelay = localeChangedRelay;
  }
}
