/*
 * Supplies the KeyModule map value for SharedDraftStoriesViewModelImpl through one shared,
 * stateless factory. create() always returns the single InstanceHolder instance, and get() boxes
 * the true from KeyModule.provide().
 */
package renlabex.ui.settings.story.draft;

import dagger.internal.Factory;

public final class SharedDraftStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SharedDraftStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SharedDraftStoriesViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built only when create() first loads this holder, and the JVM runs that step once.
   */
  private static final class InstanceHolder {
    static final SharedDraftStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new SharedDraftStoriesViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
