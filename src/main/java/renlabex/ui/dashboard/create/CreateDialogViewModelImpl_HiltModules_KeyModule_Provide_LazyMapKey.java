/*
 * Same class name string as the binds key, here keying KeyModule's boolean map entry.
 */
package renlabex.ui.dashboard.create;

public final class CreateDialogViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.dashboard.create.CreateDialogViewModelImpl";

  static CreateDialogViewModelImpl keepFieldType;
}
