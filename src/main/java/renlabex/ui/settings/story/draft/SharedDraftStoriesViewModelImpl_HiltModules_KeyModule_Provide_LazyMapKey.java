/*
 * Holds the KeyModule entry's lazy map key as a class-name string, with keepFieldType typed to the
 * shared view model.
 */
package renlabex.ui.settings.story.draft;

public final class SharedDraftStoriesViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static SharedDraftStoriesViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "renlabex.ui.settings.story.draft.SharedDraftStoriesViewModelImpl";
}
