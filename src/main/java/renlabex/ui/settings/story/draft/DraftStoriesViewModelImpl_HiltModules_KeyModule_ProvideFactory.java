/*
 * Supplies the KeyModule map value for DraftStoriesViewModelImpl through one shared, stateless
 * factory. create() always returns the single InstanceHolder instance, and get() boxes the true
 * from KeyModule.provide().
 */
package renlabex.ui.settings.story.draft;

import dagger.internal.Factory;

public final class DraftStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DraftStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DraftStoriesViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built only when create() first touches this holder, and the JVM runs that
   * initialization once.
   */
  private static final class InstanceHolder {
    static final DraftStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new DraftStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
