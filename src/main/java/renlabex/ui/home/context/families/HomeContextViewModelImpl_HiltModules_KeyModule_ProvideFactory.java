/*
 * Supplies the true value that KeyModule contributes for the families HomeContextViewModelImpl.
 * The factory holds no state, so create returns one shared instance. The holder class builds that
 * instance on first use, and get boxes the result of the static provide.
 */
package renlabex.ui.home.context.families;

import dagger.internal.Factory;

public final class HomeContextViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HomeContextViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HomeContextViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final HomeContextViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeContextViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
