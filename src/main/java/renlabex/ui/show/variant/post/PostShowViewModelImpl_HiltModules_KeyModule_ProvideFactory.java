/*
 * Exposes the KeyModule flag as a Dagger Factory of Boolean. Both get and the static provide
 * forward to KeyModule.provide, which always returns true.
 */
package renlabex.ui.show.variant.post;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PostShowViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  // Always returns the one shared instance; no new factory is created.
  public static PostShowViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PostShowViewModelImpl_HiltModules.KeyModule.provide();
  }

  // Initialized on first access, so INSTANCE is built lazily and exactly once under JVM class
  // initialization rules.
  private static final class InstanceHolder {
    static final PostShowViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new PostShowViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
