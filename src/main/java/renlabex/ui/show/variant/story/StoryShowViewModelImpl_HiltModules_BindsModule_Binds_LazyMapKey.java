package renlabex.ui.show.variant.story;

/**
 * Holds the key's class name as text so the map can be keyed lazily without loading the class.
 */
public final class StoryShowViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * References the key class so its type is resolved at compile time.
   */
  static StoryShowViewModelImpl keepFieldType;

  /**
   * Must match the view model's fully qualified class name exactly, or the lookup by key misses.
   */
  public static String lazyClassKeyName = "renlabex.ui.show.variant.story.StoryShowViewModelImpl";
}
