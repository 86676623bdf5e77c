/*
 * Exposes KeyModule's boolean through Dagger's Factory interface. Both get() and provide()
 * delegate to KeyModule.provide(), so every call yields true.
 */
package renlabex.ui.editor.channel;

import dagger.internal.Factory;

public final class ChannelEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the one shared instance rather than a new factory.
   */
  public static ChannelEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ChannelEditorViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * JVM class initialization runs once, so the instance is created on the first create() call.
   */
  private static final class InstanceHolder {
    static final ChannelEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChannelEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
