package renlabex.ui.show.variant.story;

/**
 * String key for the key-module entry; it has to equal the binds-module key name.
 */
public final class StoryShowViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * References the key class so its type is resolved at compile time.
   */
  static StoryShowViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "renlabex.ui.show.variant.story.StoryShowViewModelImpl";
}
