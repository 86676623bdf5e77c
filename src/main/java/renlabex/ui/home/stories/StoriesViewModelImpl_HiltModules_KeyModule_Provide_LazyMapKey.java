/*
 * Holds the class name used as the lazy map key for the boolean entry that KeyModule contributes.
 */
package renlabex.ui.home.stories;

public final class StoriesViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.home.stories.StoriesViewModelImpl";

  static StoriesViewModelImpl keepFieldType;
}
