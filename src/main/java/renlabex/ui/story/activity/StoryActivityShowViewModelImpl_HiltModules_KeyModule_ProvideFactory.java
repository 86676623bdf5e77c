/*
 * Exposes the KeyModule's boolean marker for StoryActivityShowViewModelImpl through Dagger's
 * Factory interface. get() boxes the value that provide() gets from the module method.
 */
package renlabex.ui.story.activity;

import dagger.internal.Factory;

public final class StoryActivityShowViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static StoryActivityShowViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return StoryActivityShowViewModelImpl_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the single shared instance is created on the first create() call, and JVM class
   * initialization runs that only once.
   */
  private static final class InstanceHolder {
    static final StoryActivityShowViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new StoryActivityShowViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
