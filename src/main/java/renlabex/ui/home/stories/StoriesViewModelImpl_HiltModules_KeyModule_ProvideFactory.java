/*
 * Supplies KeyModule's boolean map entry for StoriesViewModelImpl. Both get() and the static
 * provide() delegate to KeyModule.provide(), so the value is always true.
 */
package renlabex.ui.home.stories;

import dagger.internal.Factory;

public final class StoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    // The factory has no state, so one shared instance serves every caller; the holder class
    // creates it on first access.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StoriesViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final StoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new StoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
