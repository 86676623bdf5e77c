/*
 * Holds the KeyModule provider's lazy map key, which is the view model's fully qualified class
 * name.
 */
package renlabex.ui.show.variant.moment;

public final class MomentShowViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.show.variant.moment.MomentShowViewModelImpl";

  @SuppressWarnings("unused")
  static MomentShowViewModelImpl keepFieldType;
}
