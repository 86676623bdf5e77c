/*
 * Holds the fully qualified class name used as the lazy key for the BindsModule map entry.
 */
package renlabex.ui.editor.channel;

public final class ChannelEditorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.editor.channel.ChannelEditorViewModelImpl";

  static ChannelEditorViewModelImpl keepFieldType;
}
