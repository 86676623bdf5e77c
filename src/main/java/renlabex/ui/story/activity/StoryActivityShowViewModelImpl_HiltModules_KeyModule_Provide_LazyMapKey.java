package renlabex.ui.story.activity;

/**
 * Key name for the key-module entry; it must stay equal to the binds-module key name.
 */
public final class StoryActivityShowViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * References the key class so its type is resolved at compile time.
   */
  static StoryActivityShowViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "renlabex.ui.story.activity.StoryActivityShowViewModelImpl";
}
