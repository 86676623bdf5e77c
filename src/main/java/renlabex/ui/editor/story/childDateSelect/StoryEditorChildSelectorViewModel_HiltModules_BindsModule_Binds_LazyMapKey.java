/*
 * Holds the class name that serves as the lazy key for the binds entry, so it must match the view
 * model's real class name.
 */
package renlabex.ui.editor.story.childDateSelect;

public final class StoryEditorChildSelectorViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.editor.story.childDateSelect.StoryEditorChildSelectorViewModel";

  static StoryEditorChildSelectorViewModel keepFieldType;
}
