/*
 * Holds ContentLinkerStoriesViewModelImpl's fully qualified class name, the string form of its
 * class key.
 */
package renlabex.ui.editor.note.contentLinker;

public final class ContentLinkerStoriesViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.editor.note.contentLinker.ContentLinkerStoriesViewModelImpl";

  static ContentLinkerStoriesViewModelImpl keepFieldType;
}
