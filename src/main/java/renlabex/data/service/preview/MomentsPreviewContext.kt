/*
 * Pairs a classroom with a child to select which moments feed is loaded and cached.
 */
package renlabex.data.service.preview

import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.user.ChildDescriptor

data class MomentsPreviewContext(
        val classroom: ClassroomDescriptor,
        val child: ChildDescriptor,
)
