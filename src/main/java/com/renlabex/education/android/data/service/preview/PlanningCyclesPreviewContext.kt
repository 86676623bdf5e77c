/*
 * Pairs the classroom and child that choose whose planning cycles a preview list shows.
 */
package com.renlabex.education.android.data.service.preview

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor

data class PlanningCyclesPreviewContext(
    val classroom: ClassroomDescriptor,
    val child: ChildDescriptor
)
