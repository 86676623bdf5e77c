/*
 * Declares the one method through which a LocaleChangedBroadcastReceiver receives its injected
 * relay field.
 */
package com.renlabex.education.android.data.service.notification;

public interface LocaleChangedBroadcastReceiver_GeneratedInjector {
  void injectLocaleChangedBroadcastReceiver(
      LocaleChangedBroadcastReceiver localeChangedBroadcastReceiver);
}
