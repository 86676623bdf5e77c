/*
 * Exposes KeyModule.provide as a Factory<Boolean>. Both get() and the static provide forward to
 * it, and create always returns one shared instance kept in a nested holder class.
 */
package com.renlabex.education.android.ui.editor.routine;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RoutineEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The boolean from provide is autoboxed to Boolean so that it fits the Factory interface.
    return provide();
  }

  public static RoutineEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialised on first access, so the JVM creates the single instance
    // lazily and only once, even across threads.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RoutineEditorViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final RoutineEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoutineEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
