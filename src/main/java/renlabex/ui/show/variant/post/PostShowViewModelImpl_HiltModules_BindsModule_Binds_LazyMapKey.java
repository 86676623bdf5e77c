/*
 * Holds the binds method's lazy map key, which is the view model's fully qualified class name.
 */
package renlabex.ui.show.variant.post;

public final class PostShowViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.show.variant.post.PostShowViewModelImpl";

  @SuppressWarnings("unused")
  static PostShowViewModelImpl keepFieldType;
}
