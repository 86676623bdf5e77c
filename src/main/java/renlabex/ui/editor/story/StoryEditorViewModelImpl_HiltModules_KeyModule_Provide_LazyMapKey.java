/*
 * Stores the KeyModule key for the story view model as a class-name string, plus a typed field.
 */
package renlabex.ui.editor.story;

public final class StoryEditorViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static StoryEditorViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "renlabex.ui.editor.story.StoryEditorViewModelImpl";
}
