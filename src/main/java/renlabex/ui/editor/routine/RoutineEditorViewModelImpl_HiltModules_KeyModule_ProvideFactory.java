/*
 * Supplies the KeyModule marker entry as a Factory<Boolean>, with get() boxing the true returned
 * by the module's provide(). The factory keeps no state, so create() hands out one shared
 * instance. That instance sits in a nested holder class, which the JVM initializes on first
 * access.
 */
package renlabex.ui.editor.routine;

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
    return provide();
  }

  public static RoutineEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RoutineEditorViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RoutineEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoutineEditorViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
