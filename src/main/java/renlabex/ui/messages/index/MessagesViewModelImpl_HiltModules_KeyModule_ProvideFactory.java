/*
 * Exposes KeyModule.provide() as a Factory<Boolean> that always yields true, shared through one
 * lazily created instance.
 */
package renlabex.ui.messages.index;

import dagger.internal.Factory;

public final class MessagesViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MessagesViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MessagesViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built on the first call to create(), and JVM class initialization makes that
   * creation thread-safe.
   */
  private static final class InstanceHolder {
    static final MessagesViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new MessagesViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
