package renlabex.ui.educatorselector;

/**
 * A class to expose keys, used by lazy injection
 */
public final class ChangeAuthorEducatorSelectorViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must stay equal to the view model's fully qualified name for the key lookup to succeed.
   */
  public static String lazyClassKeyName = "renlabex.ui.educatorselector.ChangeAuthorEducatorSelectorViewModelImpl";

  /**
   * Typed reference that keeps the class paired with its string key.
   */
  static ChangeAuthorEducatorSelectorViewModelImpl keepFieldType;
}
