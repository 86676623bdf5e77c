/*
 * Holds the same key name and type anchor as the binds-side key holder, here for the KeyModule
 * provide entry.
 */
package renlabex.ui.editor.channel.roomSelect;

public final class ChannelEditorClassroomSelectorViewModelImpl_HiltModules_KeyModule_Provide_LazyMapKey {
  static ChannelEditorClassroomSelectorViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "renlabex.ui.editor.channel.roomSelect.ChannelEditorClassroomSelectorViewModelImpl";
}
