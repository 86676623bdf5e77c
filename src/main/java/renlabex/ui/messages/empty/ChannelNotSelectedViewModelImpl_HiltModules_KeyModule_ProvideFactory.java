/*
 * Exposes KeyModule.provide() as a Factory<Boolean> that always yields true, shared through one
 * lazily created instance.
 */
package renlabex.ui.messages.empty;

import dagger.internal.Factory;

public final class ChannelNotSelectedViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChannelNotSelectedViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChannelNotSelectedViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created on the first call to create(), and JVM class initialization makes that
   * creation thread-safe.
   */
  private static final class InstanceHolder {
    static final ChannelNotSelectedViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChannelNotSelectedViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
