/*
 * Holds the KeyModule entry's lazy map key as a class-name string, with keepFieldType typed to the
 * view model.
 */
package renlabex.ui.settings.story.draft;

public final class DraftStoriesViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static DraftStoriesViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "renlabex.ui.settings.story.draft.DraftStoriesViewModelImpl";
}
