/*
 * Supplies the NotificationDecodingService by passing a Gson instance from its provider to
 * provideNotificationDecodingService on RemoteNotificationsModule's Companion holder. No module
 * instance is stored; only the Gson provider is kept.
 */
package com.renlabex.education.android.data.service.notification;

import com.google.gson.Gson;
import com.renlabex.common.android.data.service.notification.decode.NotificationDecodingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteNotificationsModule_Companion_ProvideNotificationDecodingServiceFactory implements Factory<NotificationDecodingService> {
  private final Provider<Gson> gsonProvider;

  public RemoteNotificationsModule_Companion_ProvideNotificationDecodingServiceFactory(
      Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public NotificationDecodingService get() {
    // Gson is resolved on each call and the Companion method is reached again each time, so any
    // reuse of a decoding service is up to that method.
    return provideNotificationDecodingService(gsonProvider.get());
  }

  public static RemoteNotificationsModule_Companion_ProvideNotificationDecodingServiceFactory create(
      Provider<Gson> gsonProvider) {
    return new RemoteNotificationsModule_Companion_ProvideNotificationDecodingServiceFactory(gsonProvider);
  }

  public static NotificationDecodingService provideNotificationDecodingService(Gson gson) {
    // The call goes through the Companion holder as named; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(RemoteNotificationsModule.Companion.provideNotificationDecodingService(gson));
  }
}
