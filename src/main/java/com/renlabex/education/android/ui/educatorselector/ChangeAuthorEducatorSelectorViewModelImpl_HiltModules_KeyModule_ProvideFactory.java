/*
 * Supplies KeyModule's constant true flag as a Dagger Factory. Because the factory holds no state,
 * one shared instance serves every caller.
 */
package com.renlabex.education.android.ui.educatorselector;

import dagger.internal.Factory;

public final class ChangeAuthorEducatorSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ChangeAuthorEducatorSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // Returns the same instance each time. The holder class is only initialized on first access,
    // which gives lazy, thread-safe setup without locking.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Delegates to the module so the flag's value is defined in one place.
    return ChangeAuthorEducatorSelectorViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ChangeAuthorEducatorSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new ChangeAuthorEducatorSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
