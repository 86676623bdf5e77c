/*
 * Stores ContentLinkerViewModelImpl's fully qualified name as the string form of its class key.
 */
package renlabex.ui.editor.note.contentLinker;

public final class ContentLinkerViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.editor.note.contentLinker.ContentLinkerViewModelImpl";

  static ContentLinkerViewModelImpl keepFieldType;
}
