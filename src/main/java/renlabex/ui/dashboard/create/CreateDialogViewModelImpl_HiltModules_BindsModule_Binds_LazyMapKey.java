/*
 * Holds the fully qualified class name used as the lazy key for the BindsModule map entry.
 */
package renlabex.ui.dashboard.create;

public final class CreateDialogViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.dashboard.create.CreateDialogViewModelImpl";

  static CreateDialogViewModelImpl keepFieldType;
}
