/*
 * Extends the shared child selector contract with a stream that reports the classroom the user
 * picks, which the hosting screen can observe.
 */
package com.renlabex.education.android.ui.editor.channel.roomSelect

import androidx.lifecycle.LiveData
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.ui.editor.common.childSelector.EditorChildSelectorViewModel

interface ChannelEditorClassroomSelectorViewModel : EditorChildSelectorViewModel {
    val selectedClassroom: LiveData<ClassroomDescriptor>
}
