/*
 * Same class name string as the binds key, here keying KeyModule's boolean map entry.
 */
package renlabex.ui.editor.channel;

public final class ChannelEditorViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.editor.channel.ChannelEditorViewModelImpl";

  static ChannelEditorViewModelImpl keepFieldType;
}
