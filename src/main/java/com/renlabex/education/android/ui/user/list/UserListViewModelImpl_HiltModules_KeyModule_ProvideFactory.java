/*
 * Exposes KeyModule's true flag as a Dagger factory. create returns one shared instance, and get
 * forwards to provide.
 */
package com.renlabex.education.android.ui.user.list;

import dagger.internal.Factory;

public final class UserListViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UserListViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UserListViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: INSTANCE is made once, when create first touches this class.
   */
  private static final class InstanceHolder {
    private static final UserListViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserListViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
