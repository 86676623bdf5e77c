/*
 * Holds ContentLinkerViewModelImpl's class name string for its key, plus a field of that type.
 */
package renlabex.ui.editor.note.contentLinker;

public final class ContentLinkerViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.editor.note.contentLinker.ContentLinkerViewModelImpl";

  static ContentLinkerViewModelImpl keepFieldType;
}
