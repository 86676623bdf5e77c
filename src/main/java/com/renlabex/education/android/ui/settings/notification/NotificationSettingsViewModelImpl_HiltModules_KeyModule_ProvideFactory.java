/*
 * Supplies the KeyModule flag for NotificationSettingsViewModelImpl as a Dagger Factory of
 * Boolean. get() boxes the static provide(), which forwards to KeyModule.provide().
 */
package com.renlabex.education.android.ui.settings.notification;

import dagger.internal.Factory;

public final class NotificationSettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NotificationSettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NotificationSettingsViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building the one shared factory until create() first reads INSTANCE,
   * and JVM class initialization builds it only once.
   */
  private static final class InstanceHolder {
    private static final NotificationSettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotificationSettingsViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
