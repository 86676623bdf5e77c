/*
 * Holds the class name used as the lazy map key for the ViewModel entry bound in BindsModule.
 */
package renlabex.ui.home.stories;

public final class StoriesViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.home.stories.StoriesViewModelImpl";

  static StoriesViewModelImpl keepFieldType;
}
