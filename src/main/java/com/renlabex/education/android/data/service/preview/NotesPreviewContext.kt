/*
 * Pairs the classroom and child that scope one NotesPreviewService; Factory takes it as its key.
 */
package com.renlabex.education.android.data.service.preview

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor

data class NotesPreviewContext(
    val classroom: ClassroomDescriptor,
    val child: ChildDescriptor
)
