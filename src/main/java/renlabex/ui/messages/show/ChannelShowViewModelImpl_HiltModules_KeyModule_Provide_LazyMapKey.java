/*
 * Holds the class-name string used as the lazy map key for ChannelShowViewModelImpl in KeyModule's
 * binding.
 */
package renlabex.ui.messages.show;

// <editor-fold desc="Dagger Internal Code">
public final class ChannelShowViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static ChannelShowViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "renlabex.ui.messages.show.ChannelShowViewModelImpl";
}
// </editor-fold>
