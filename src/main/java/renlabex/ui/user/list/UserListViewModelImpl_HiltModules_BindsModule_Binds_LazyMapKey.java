/*
 * Holds the fully qualified class name used as the binding's lazy map key.
 */
package renlabex.ui.user.list;

public final class UserListViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  static UserListViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "renlabex.ui.user.list.UserListViewModelImpl";
}
