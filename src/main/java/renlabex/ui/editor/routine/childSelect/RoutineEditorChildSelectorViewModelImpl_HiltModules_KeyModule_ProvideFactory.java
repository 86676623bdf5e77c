/*
 * Wraps the KeyModule marker for the child selector view model in a Factory<Boolean>. get()
 * delegates to provide(), which returns the module's constant true, boxed. The factory holds no
 * fields, so create() always returns the single instance from a nested holder class, which the JVM
 * initializes lazily on first use.
 */
package renlabex.ui.editor.routine.childSelect;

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
    return provide();
  }

  public static RoutineEditorChildSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RoutineEditorChildSelectorViewModelImpl_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RoutineEditorChildSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory INSTANCE = new RoutineEditorChildSelectorViewModelImpl_HiltModules_KeyModule_ProvideFactory();
  }
}
