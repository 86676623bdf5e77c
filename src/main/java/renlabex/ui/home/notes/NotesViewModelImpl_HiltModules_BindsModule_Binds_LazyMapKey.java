/*
 * Holds the class name that serves as the lazy map key for NotesViewModelImpl.
 */
package renlabex.ui.home.notes;

public final class NotesViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.home.notes.NotesViewModelImpl";

  static NotesViewModelImpl keepFieldType = null;
}
