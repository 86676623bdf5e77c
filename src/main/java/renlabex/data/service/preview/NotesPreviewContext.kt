/*
 * Classroom and child descriptors that select the note scope a NotesPreviewService loads.
 */
package renlabex.data.service.preview

import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.user.ChildDescriptor

public data class NotesPreviewContext(val classroom: ClassroomDescriptor, val child: ChildDescriptor)
