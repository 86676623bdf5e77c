/*
 * Holds the class name used as the KeyModule map key for this view model. keepFieldType keeps that
 * class referenced.
 */
package renlabex.ui.messages.empty;

public final class ChannelNotSelectedViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.messages.empty.ChannelNotSelectedViewModelImpl";

  static ChannelNotSelectedViewModelImpl keepFieldType;
}
