/*
 * Same class name string as the binds key, here keying KeyModule's boolean map entry for this view
 * model.
 */
package renlabex.ui.editor.channel.recipientSelect;

public final class ChannelEditorRecipientSelectorViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.editor.channel.recipientSelect.ChannelEditorRecipientSelectorViewModelImpl";

  static ChannelEditorRecipientSelectorViewModelImpl keepFieldType;
}
