/*
 * Declares the hook that injects dependencies into a ChannelEditorClassroomSelectorFragment
 * instance.
 */
package renlabex.ui.editor.channel.roomSelect;

public interface ChannelEditorClassroomSelectorFragment_GeneratedInjector {
  void injectChannelEditorClassroomSelectorFragment(
      ChannelEditorClassroomSelectorFragment channelEditorClassroomSelectorFragment);
}
