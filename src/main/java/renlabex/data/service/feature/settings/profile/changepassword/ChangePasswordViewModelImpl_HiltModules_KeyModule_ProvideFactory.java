/*
 * Supplies the KeyModule map value as a Dagger factory. Both get and the static provide return the
 * result of KeyModule.provide(), and create hands out one shared instance.
 */
package renlabex.data.service.feature.settings.profile.changepassword;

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
   * The holder class defers building the single instance until create first touches it.
   */
  private static final class InstanceHolder {
    static final ChangePasswordViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChangePasswordViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
