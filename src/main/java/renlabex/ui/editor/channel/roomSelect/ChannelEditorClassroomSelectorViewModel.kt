/*
 * A child selector view model that also publishes the classroom the user picked as LiveData.
 */
package renlabex.ui.editor.channel.roomSelect

import androidx.lifecycle.LiveData
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.ui.editor.common.childSelector.EditorChildSelectorViewModel

public interface ChannelEditorClassroomSelectorViewModel : EditorChildSelectorViewModel {
  public val selectedClassroom: LiveData<ClassroomDescriptor>
}
