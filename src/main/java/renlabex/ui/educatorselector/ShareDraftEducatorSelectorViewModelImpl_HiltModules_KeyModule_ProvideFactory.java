/*
 * Exposes KeyModule's boolean contribution as a Dagger factory backed by one shared instance. get
 * boxes what the static provide returns.
 */
package renlabex.ui.educatorselector;

import dagger.internal.Factory;

public final class ShareDraftEducatorSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ShareDraftEducatorSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // The holder class defers creating the instance until the first create call, and JVM class
    // initialization guarantees it is built once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ShareDraftEducatorSelectorViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ShareDraftEducatorSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShareDraftEducatorSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
