/*
 * Dagger factory for the key module's boolean, where get and provide both delegate to
 * KeyModule.provide, which returns true.
 */
package renlabex.ui.user.list;

import dagger.internal.Factory;

public final class UserListViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns one shared instance, and the holder class delays creating it until first use.
   */
  public static UserListViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UserListViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final UserListViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserListViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
