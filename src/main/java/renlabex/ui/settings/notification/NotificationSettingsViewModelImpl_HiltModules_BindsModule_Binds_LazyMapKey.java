/*
 * Holds, for the BindsModule map entry, the fully qualified name of
 * NotificationSettingsViewModelImpl as a string key, together with a static field declared with
 * that type.
 */
package renlabex.ui.settings.notification;

public final class NotificationSettingsViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.settings.notification.NotificationSettingsViewModelImpl";

  static NotificationSettingsViewModelImpl keepFieldType;
}
