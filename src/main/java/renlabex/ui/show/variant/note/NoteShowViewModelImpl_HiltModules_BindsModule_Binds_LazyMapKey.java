/*
 * Holds the binds method's lazy map key, which is the view model's fully qualified class name.
 */
package renlabex.ui.show.variant.note;

public final class NoteShowViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.show.variant.note.NoteShowViewModelImpl";

  @SuppressWarnings("unused")
  static NoteShowViewModelImpl keepFieldType;
}
