/*
 * Classroom row; UserSelectorCell casts its model to ClassroomSelectorStandardCellViewModel when
 * binding, so the model must be one.
 */
package com.renlabex.education.android.ui.userSelector

import com.renlabex.education.android.ui.userSelector.classroomSelector.ChannelEditorClassroomSelectorStandardCellViewModel

data class EditorClassroom(val viewModel: ChannelEditorClassroomSelectorStandardCellViewModel) : UserSelectorCell()
