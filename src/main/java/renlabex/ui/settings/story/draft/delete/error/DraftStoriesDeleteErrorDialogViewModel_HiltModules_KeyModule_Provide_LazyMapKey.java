package renlabex.ui.settings.story.draft.delete.error;

public final class DraftStoriesDeleteErrorDialogViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Keeps the view model type referenced from this holder, so shrinking does not strip it.
   */
  static DraftStoriesDeleteErrorDialogViewModel keepFieldType;

  // Fully qualified class name used as the key of the lazy class-keyed map.
  public static String lazyClassKeyName = "renlabex.ui.settings.story.draft.delete.error.DraftStoriesDeleteErrorDialogViewModel";
}
