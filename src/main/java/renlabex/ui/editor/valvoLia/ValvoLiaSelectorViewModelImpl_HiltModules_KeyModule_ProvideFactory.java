package renlabex.ui.editor.valvoLia;

import dagger.internal.Factory;

/**
 * Wraps KeyModule's constant true as a Factory<Boolean>. Both get and provide forward to
 * KeyModule.provide, and create returns one shared instance.
 */
public final class ValvoLiaSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ValvoLiaSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ValvoLiaSelectorViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM loads this holder on the first create call, and class initialization builds the single
   * instance exactly once, even with concurrent callers.
   */
  private static final class InstanceHolder {
    static final ValvoLiaSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ValvoLiaSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
