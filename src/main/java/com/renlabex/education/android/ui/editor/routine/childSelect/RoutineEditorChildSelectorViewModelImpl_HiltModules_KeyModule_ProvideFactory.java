/*
 * Wraps KeyModule.provide in a Factory<Boolean>. get() and the static provide both forward to that
 * method, and create hands out one shared instance kept in a nested holder class. No state is
 * stored, so sharing the instance is fine.
 */
package com.renlabex.education.android.ui.editor.routine.childSelect;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RoutineEditorChildSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the boolean from provide into the Boolean that the Factory interface requires.
    return provide();
  }

  public static RoutineEditorChildSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // The holder is initialised only when this method first reads it, so the JVM creates the
    // single instance lazily and exactly once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RoutineEditorChildSelectorViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final RoutineEditorChildSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoutineEditorChildSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
