/*
 * Keeps the BindsModule key for the child selector view model as its fully qualified class-name
 * string, alongside a field of that type.
 */
package renlabex.ui.editor.routine.childSelect;

public final class RoutineEditorChildSelectorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  static RoutineEditorChildSelectorViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "renlabex.ui.editor.routine.childSelect.RoutineEditorChildSelectorViewModelImpl";
}
