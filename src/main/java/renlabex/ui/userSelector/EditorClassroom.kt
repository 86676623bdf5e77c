/*
 * Cell case carrying a classroom selector view model, drawn by
 * ClassroomSelectorStandardCellViewHolder.
 */
package renlabex.ui.userSelector

import renlabex.ui.userSelector.classroomSelector.ChannelEditorClassroomSelectorStandardCellViewModel

internal data class EditorClassroom(
  val viewModel: ChannelEditorClassroomSelectorStandardCellViewModel,
) : UserSelectorCell()
