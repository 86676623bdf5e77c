/*
 * Supplies the NotificationDecodingService binding by passing Gson to
 * provideNotificationDecodingService on the module's companion object. Because that provide method
 * lives on RemoteNotificationsModule.Companion, this factory holds no module instance, only the
 * Gson provider.
 */
package renlabex.data.service.notification;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import renlabex.data.service.notification.decode.NotificationDecodingService;

public final class RemoteNotificationsModule_Companion_ProvideNotificationDecodingServiceFactory implements Factory<NotificationDecodingService> {
  private final Provider<Gson> gsonProvider;

  public RemoteNotificationsModule_Companion_ProvideNotificationDecodingServiceFactory(
      Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public NotificationDecodingService get() {
    // Gson is fetched on every call before the service is built. The proxy then turns a null
    // service into a NullPointerException.
    return provideNotificationDecodingService(gsonProvider.get());
  }

  public static RemoteNotificationsModule_Companion_ProvideNotificationDecodingServiceFactory create(Provider<Gson> gsonProvider) {
    return new RemoteNotificationsModule_Companion_ProvideNotificationDecodingServiceFactory(gsonProvider);
  }

  /** Proxies {@link RemoteNotificationsModule.Companion#provideNotificationDecodingService} */
  public static NotificationDecodingService provideNotificationDecodingService(Gson gson) {
    return Preconditions.checkNotNullFromProvides(
        RemoteNotificationsModule.Companion.provideNotificationDecodingService(gson));
  }
}
