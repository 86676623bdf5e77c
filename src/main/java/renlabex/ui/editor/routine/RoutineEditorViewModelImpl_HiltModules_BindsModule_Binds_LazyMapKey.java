/*
 * Holds the BindsModule map key as a class-name string, plus a field typed with that same class.
 */
package renlabex.ui.editor.routine;

public final class RoutineEditorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  static RoutineEditorViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "renlabex.ui.editor.routine.RoutineEditorViewModelImpl";
}
