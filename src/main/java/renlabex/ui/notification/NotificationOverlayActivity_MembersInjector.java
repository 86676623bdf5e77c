/*
 * Fills NotificationOverlayActivity's fields from two providers. injectMembers first sets the
 * BaseActivity view-model field through BaseActivity_MembersInjector, then sets notificationHelper
 * through the static injectNotificationHelper, drawing one value from each provider per call.
 */
package renlabex.ui.notification;

import dagger.MembersInjector;
import dagger.internal.Provider;

import renlabex.data.service.notification.NotificationHelper;
import renlabex.ui.base.BaseActivityViewModel;
import renlabex.ui.base.BaseActivity_MembersInjector;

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
    // Superclass fields are set first, so the inherited member is in place before this class's own
    // field is assigned.
    BaseActivity_MembersInjector.injectBaseActivityViewModel(instance, baseActivityViewModelProvider.get());
    injectNotificationHelper(instance, notificationHelperProvider.get());
  }

  /**
   * Static so that other code can set the field with a helper it has already resolved, without
   * building this injector.
   */
  public static void injectNotificationHelper(NotificationOverlayActivity instance,
      NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }
}
