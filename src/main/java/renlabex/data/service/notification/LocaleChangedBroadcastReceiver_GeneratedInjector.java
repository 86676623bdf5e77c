/*
 * Declares the method a Dagger component implements to inject a LocaleChangedBroadcastReceiver.
 */
package renlabex.data.service.notification;

public interface LocaleChangedBroadcastReceiver_GeneratedInjector {
  void injectLocaleChangedBroadcastReceiver(
      LocaleChangedBroadcastReceiver localeChangedBroadcastReceiver);
}
