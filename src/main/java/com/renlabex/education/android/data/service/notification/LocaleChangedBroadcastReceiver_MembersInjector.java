/*
 * Assigns a PublishRelay<Unit> to the localeChangedRelay field of a
 * LocaleChangedBroadcastReceiver, taking the relay from its provider on each injectMembers call.
 */
package com.renlabex.education.android.data.service.notification;

import com.jakewharton.rxrelay3.PublishRelay;

import dagger.MembersInjector;

import javax.inject.Provider;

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
    // Both the receiver and the locale-changed observable factory take their relay from a
    // PublishRelay<Unit> provider. Events pushed by the receiver reach observers only when both
    // are given the same relay instance.
    injectLocaleChangedRelay(instance, localeChangedRelayProvider.get());
  }

  public static void injectLocaleChangedRelay(LocaleChangedBroadcastReceiver instance,
      PublishRelay<Unit> localeChangedRelay) {
    instance.localeChangedRelay = localeChangedRelay;
  }
}
