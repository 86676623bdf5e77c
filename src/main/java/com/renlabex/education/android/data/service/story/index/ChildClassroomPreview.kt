/*
 * Adds a nullable classroom descriptor to the shared child preview, for previews tied to a
 * classroom.
 */
package com.renlabex.education.android.data.service.story.index

import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor

interface ChildClassroomPreview : ChildPreview {
    val classroomDescriptor: ClassroomDescriptor?
}
