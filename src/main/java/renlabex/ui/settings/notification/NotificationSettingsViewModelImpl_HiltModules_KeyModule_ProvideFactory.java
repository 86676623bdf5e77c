/*
 * Serves KeyModule's boolean as a Dagger Factory. get boxes the result of provide, which delegates
 * to KeyModule.provide and so always yields true. create hands out one shared instance.
 */
package renlabex.ui.settings.notification;

import dagger.internal.Factory;

public final class NotificationSettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NotificationSettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NotificationSettingsViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Keeping the instance in a nested class means it is built only when create first touches
     * InstanceHolder, through lazy class initialization.
     */
    static final NotificationSettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotificationSettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
