package renlabex.ui.educatorselector;

/**
 * A class to expose keys, used by lazy injection
 */
public final class ShareDraftEducatorSelectorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the fully qualified class name. A rename has to update this string.
   */
  public static String lazyClassKeyName = "renlabex.ui.educatorselector.ShareDraftEducatorSelectorViewModelImpl";

  /**
   * Typed reference keeping the class tied to its key.
   */
  static ShareDraftEducatorSelectorViewModelImpl keepFieldType;
}
