/*
 * Declares the member-injection hook Hilt calls to fill a ChannelEditorClassroomSelectorFragment's
 * injected fields.
 */
package com.renlabex.education.android.ui.editor.channel.roomSelect;

public interface ChannelEditorClassroomSelectorFragment_GeneratedInjector {
  void injectChannelEditorClassroomSelectorFragment(
      ChannelEditorClassroomSelectorFragment channelEditorClassroomSelectorFragment);
}
