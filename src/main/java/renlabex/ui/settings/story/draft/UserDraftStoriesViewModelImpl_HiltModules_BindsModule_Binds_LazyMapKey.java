/*
 * Holds the BindsModule entry's lazy map key as a class-name string, with keepFieldType typed to
 * the user view model.
 */
package renlabex.ui.settings.story.draft;

public final class UserDraftStoriesViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  static UserDraftStoriesViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "renlabex.ui.settings.story.draft.UserDraftStoriesViewModelImpl";
}
