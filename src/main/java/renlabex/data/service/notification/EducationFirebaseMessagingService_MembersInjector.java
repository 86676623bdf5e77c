/*
 * Fills three dependency fields of an EducationFirebaseMessagingService: the registration service,
 * the decoding service and the notification helper. The injector keeps one provider per field.
 * injectMembers pulls a value from each provider and writes it through the static inject methods,
 * which assign the instance's fields directly. Each static method can also be called on its own to
 * set a single field.
 */
package renlabex.data.service.notification;

import dagger.MembersInjector;
import dagger.internal.Provider;

import renlabex.data.service.notification.decode.NotificationDecodingService;
import renlabex.data.service.notification.registration.NotificationRegistrationService;

public final class EducationFirebaseMessagingService_MembersInjector implements MembersInjector<EducationFirebaseMessagingService> {
  private final Provider<NotificationRegistrationService> notificationRegistrationServiceProvider;

  private final Provider<NotificationDecodingService> notificationDecodingServiceProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  public EducationFirebaseMessagingService_MembersInjector(
      Provider<NotificationRegistrationService> notificationRegistrationServiceProvider,
      Provider<NotificationDecodingService> notificationDecodingServiceProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    this.notificationRegistrationServiceProvider = notificationRegistrationServiceProvider;
    this.notificationDecodingServiceProvider = notificationDecodingServiceProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  public static MembersInjector<EducationFirebaseMessagingService> create(
      Provider<NotificationRegistrationService> notificationRegistrationServiceProvider,
      Provider<NotificationDecodingService> notificationDecodingServiceProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    return new EducationFirebaseMessagingService_MembersInjector(
        notificationRegistrationServiceProvider,
        notificationDecodingServiceProvider,
        notificationHelperProvider);
  }

  @Override
  public void injectMembers(EducationFirebaseMessagingService instance) {
    // Fields are set in a fixed order: registration, then decoding, then helper. If a provider
    // throws, the fields after it stay unset. Each call queries the providers again instead of
    // reusing values from an earlier injection.
    injectNotificationRegistrationService(instance, notificationRegistrationServiceProvider.get());
    injectNotificationDecodingService(instance, notificationDecodingServiceProvider.get());
    injectNotificationHelper(instance, notificationHelperProvider.get());
  }

  public static void injectNotificationRegistrationService(EducationFirebaseMessagingService instance,
      NotificationRegistrationService notificationRegistrationService) {
    // This plain field assignment only compiles while the target field is not private. A null
    // instance throws a NullPointerException, and a null value is stored without complaint.
    instance.notificationRegistrationService = notificationRegistrationService;
  }

  public static void injectNotificationDecodingService(EducationFirebaseMessagingService instance,
      NotificationDecodingService notificationDecodingService) {
    instance.notificationDecodingService = notificationDecodingService;
  }

  public static void injectNotificationHelper(EducationFirebaseMessagingService instance,
      NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }
}
