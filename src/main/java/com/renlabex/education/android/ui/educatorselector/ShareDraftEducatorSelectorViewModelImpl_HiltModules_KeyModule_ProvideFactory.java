/*
 * Exposes KeyModule's constant true as a Dagger Factory. A single stateless instance is shared by
 * all callers.
 */
package com.renlabex.education.android.ui.educatorselector;

import dagger.internal.Factory;

public final class ShareDraftEducatorSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ShareDraftEducatorSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // The holder idiom creates the instance on first use and is thread-safe without explicit
    // locking.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Forwards to the module so the constant stays defined in one place.
    return ShareDraftEducatorSelectorViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ShareDraftEducatorSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShareDraftEducatorSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
