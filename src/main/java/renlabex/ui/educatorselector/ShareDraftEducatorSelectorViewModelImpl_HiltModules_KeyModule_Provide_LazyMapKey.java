package renlabex.ui.educatorselector;

/**
 * A class to expose keys, used by lazy injection
 */
public final class ShareDraftEducatorSelectorViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must stay equal to the view model's fully qualified name.
   */
  public static String lazyClassKeyName = "renlabex.ui.educatorselector.ShareDraftEducatorSelectorViewModelImpl";

  /**
   * Typed reference keeping the class tied to its key.
   */
  static ShareDraftEducatorSelectorViewModelImpl keepFieldType;
}
