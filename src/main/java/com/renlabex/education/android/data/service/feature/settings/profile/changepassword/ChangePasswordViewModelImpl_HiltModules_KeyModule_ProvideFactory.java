/*
 * Exposes KeyModule.provide() as a Dagger Factory<Boolean>. create() returns one shared stateless
 * instance.
 */
package com.renlabex.education.android.data.service.feature.settings.profile.changepassword;

import dagger.internal.Factory;

public final class ChangePasswordViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChangePasswordViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChangePasswordViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialised on the first read of INSTANCE, so the instance is built once
   * on the first create() call. JVM class initialisation makes that step thread-safe.
   */
  private static final class InstanceHolder {
    private static final ChangePasswordViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChangePasswordViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
