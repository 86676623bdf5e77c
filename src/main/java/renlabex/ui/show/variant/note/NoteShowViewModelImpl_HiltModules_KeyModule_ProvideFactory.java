/*
 * Exposes the KeyModule flag as a Dagger Factory of Boolean. Both get and the static provide
 * forward to KeyModule.provide, which always returns true.
 */
package renlabex.ui.show.variant.note;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NoteShowViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  // Always returns the one shared instance rather than creating a new factory.
  public static NoteShowViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NoteShowViewModelImpl_HiltModules.KeyModule.provide();
  }

  // Loaded on first access, so INSTANCE is created lazily and only once, following JVM class
  // initialization rules.
  private static final class InstanceHolder {
    static final NoteShowViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new NoteShowViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
