/*
 * Holds the class name used as the BindsModule map key. keepFieldType keeps that class referenced.
 */
package renlabex.ui.messages.index;

public final class MessagesViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.messages.index.MessagesViewModelImpl";

  static MessagesViewModelImpl keepFieldType;
}
