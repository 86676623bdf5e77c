/*
 * Holds the fully qualified class name used as the lazy key for the BindsModule map entry of this
 * view model.
 */
package renlabex.ui.editor.channel.recipientSelect;

public final class ChannelEditorRecipientSelectorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "renlabex.ui.editor.channel.recipientSelect.ChannelEditorRecipientSelectorViewModelImpl";

  static ChannelEditorRecipientSelectorViewModelImpl keepFieldType;
}
