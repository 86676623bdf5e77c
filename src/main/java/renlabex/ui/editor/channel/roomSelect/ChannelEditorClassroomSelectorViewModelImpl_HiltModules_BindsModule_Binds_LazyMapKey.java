/*
 * Holds the class key name as a string, with a static field of the view model type tying that name
 * to the class.
 */
package renlabex.ui.editor.channel.roomSelect;

public final class ChannelEditorClassroomSelectorViewModelImpl_HiltModules_BindsModule_Binds_LazyMapKey {
  static ChannelEditorClassroomSelectorViewModelImpl keepFieldType;

  public static String lazyClassKeyName = "renlabex.ui.editor.channel.roomSelect.ChannelEditorClassroomSelectorViewModelImpl";
}
