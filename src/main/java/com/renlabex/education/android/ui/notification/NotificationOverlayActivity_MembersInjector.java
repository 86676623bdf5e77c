/*
 * Fills the injected fields of a NotificationOverlayActivity: the BaseActivityViewModel inherited
 * from BaseActivity and the activity's own NotificationHelper. Both values are drawn from their
 * providers on each injectMembers call. The superclass field is set through
 * BaseActivity_MembersInjector rather than assigned here.
 */
package com.renlabex.education.android.ui.notification;

import com.renlabex.education.android.data.service.notification.NotificationHelper;
import com.renlabex.education.android.ui.base.BaseActivityViewModel;
import com.renlabex.education.android.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationOverlayActivity_MembersInjector implements MembersInjector<NotificationOverlayActivity> {
  private final Provider<BaseActivityViewModel> baseActivityViewModelProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  public NotificationOverlayActivity_MembersInjector(
      Provider<BaseActivityViewModel> baseActivityViewModelProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    this.baseActivityViewModelProvider = baseActivityViewModelProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  public static MembersInjector<NotificationOverlayActivity> create(
      Provider<BaseActivityViewModel> baseActivityViewModelProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    return new NotificationOverlayActivity_MembersInjector(baseActivityViewModelProvider, notificationHelperProvider);
  }

  @Override
  public void injectMembers(NotificationOverlayActivity instance) {
    // The superclass field is set first, then the subclass field, following the class hierarchy.
    // The inherited field is written through the base injector's static method rather than
    // directly.
    BaseActivity_MembersInjector.injectBaseActivityViewModel(instance, baseActivityViewModelProvider.get());
    injectNotificationHelper(instance, notificationHelperProvider.get());
  }

  public static void injectNotificationHelper(NotificationOverlayActivity instance,
      NotificationHelper notificationHelper) {
    // Writes the field directly. The static form lets callers inject a helper they already hold.
    instance.notificationHelper = notificationHelper;
  }
}
