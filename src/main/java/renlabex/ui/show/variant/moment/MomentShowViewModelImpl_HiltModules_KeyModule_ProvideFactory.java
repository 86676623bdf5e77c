/*
 * Exposes the KeyModule flag as a Dagger Factory of Boolean. Both get and the static provide
 * forward to KeyModule.provide, which always returns true.
 */
package renlabex.ui.show.variant.moment;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MomentShowViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  // Always returns the one shared instance; it creates no new factory.
  public static MomentShowViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MomentShowViewModelImpl_HiltModules.KeyModule.provide();
  }

  // The holder class is initialized on first access, so INSTANCE is built lazily and exactly once
  // under JVM class initialization rules.
  private static final class InstanceHolder {
    static final MomentShowViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new MomentShowViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
