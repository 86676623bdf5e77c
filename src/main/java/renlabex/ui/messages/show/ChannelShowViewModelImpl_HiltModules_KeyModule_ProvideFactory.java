/*
 * Supplies the KeyModule map value for ChannelShowViewModelImpl as a Factory<Boolean>; get() boxes
 * the result of KeyModule.provide(), which is always true.
 */
package renlabex.ui.messages.show;

import dagger.internal.Factory;

public final class ChannelShowViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChannelShowViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChannelShowViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: the JVM creates the one shared instance the first time create() touches this
   * class.
   */
  private static final class InstanceHolder {
    static final ChannelShowViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChannelShowViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
