/*
 * Key passed to MomentsPreviewService.Factory.get: a classroom and a child, compared by value
 * because this is a data class.
 */
package com.renlabex.education.android.data.service.preview

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor

data class MomentsPreviewContext(
    val classroom: ClassroomDescriptor,
    val child: ChildDescriptor
)
