package renlabex.ui.show;

public final class BaseErrorDialogViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Keeps the view model type referenced from this holder, so shrinking does not strip it.
   */
  static BaseErrorDialogViewModel keepFieldType;

  // Fully qualified class name used as the key of the lazy class-keyed map.
  public static String lazyClassKeyName = "renlabex.ui.show.BaseErrorDialogViewModel";
}
