/*
 * Fills three dependency fields of an EducationFirebaseMessagingService: the notification
 * registration service, the notification decoding service and the NotificationHelper.
 * injectMembers fetches one value from each provider and assigns it through a matching static
 * method, in the order registration, decoding, helper. The static methods can also be called alone
 * to set a single field. Because they write the fields directly, those fields must stay visible to
 * this package.
 */
package com.renlabex.education.android.data.service.notification;

import com.renlabex.common.android.data.service.notification.decode.NotificationDecodingService;
import com.renlabex.education.android.data.service.notification.registration.NotificationRegistrationService;

import dagger.MembersInjector;

import javax.inject.Provider;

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
    return new EducationFirebaseMessagingService_MembersInjector(notificationRegistrationServiceProvider, notificationDecodingServiceProvider, notificationHelperProvider);
  }

  @Override
  public void injectMembers(EducationFirebaseMessagingService instance) {
    injectNotificationRegistrationService(instance, notificationRegistrationServiceProvider.get());
    injectNotificationDecodingService(instance, notificationDecodingServiceProvider.get());
    injectNotificationHelper(instance, notificationHelperProvider.get());
  }

  public static void injectNotificationRegistrationService(
      EducationFirebaseMessagingService instance,
      NotificationRegistrationService notificationRegistrationService) {
    // Plain field assignment with no null check, so whatever the provider returned is stored as
    // is.
    instance.notificationRegistrationService = notificationRegistrationService;
  }

  public static void injectNotificationDecodingService(
      EducationFirebaseMessagingService instance,
      NotificationDecodingService notificationDecodingService) {
    instance.notificationDecodingService = notificationDecodingService;
  }

  public static void injectNotificationHelper(EducationFirebaseMessagingService instance,
      NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }
}
