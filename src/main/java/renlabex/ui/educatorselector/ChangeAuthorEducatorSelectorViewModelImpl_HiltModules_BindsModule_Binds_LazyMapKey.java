package renlabex.ui.educatorselector;

/**
 * A class to expose keys, used by lazy injection
 */
public final class ChangeAuthorEducatorSelectorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * The string must equal the fully qualified class name used as the lazy map key. Renaming the
   * class requires changing it.
   */
  public static String lazyClassKeyName = "renlabex.ui.educatorselector.ChangeAuthorEducatorSelectorViewModelImpl";

  /**
   * Holds a typed reference so the view model class is kept alongside its string key.
   */
  static ChangeAuthorEducatorSelectorViewModelImpl keepFieldType;
}
