/*
 * Exposes the KeyModule's boolean marker through Dagger's Factory interface. get() boxes the
 * result of provide(), which calls the module method.
 */
package renlabex.ui.show.variant.story;

import dagger.internal.Factory;

public final class StoryShowViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StoryShowViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StoryShowViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the one shared instance is created the first time create() touches this class,
   * and JVM class initialization runs that only once.
   */
  private static final class InstanceHolder {
    static final StoryShowViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new StoryShowViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
