package renlabex.ui.story.activity;

/**
 * Class name held as text for lazy keying; it has to match the real class exactly.
 */
public final class StoryActivityShowViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * References the key class so its type is resolved at compile time.
   */
  static StoryActivityShowViewModelImpl keepFieldType;

  /**
   * A rename or move of the view model class must be reflected in this string.
   */
  public static String lazyClassKeyName = "renlabex.ui.story.activity.StoryActivityShowViewModelImpl";
}
