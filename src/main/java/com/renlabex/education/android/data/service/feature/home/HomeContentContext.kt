package com.renlabex.education.android.data.service.feature.home

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor

/**
 * The identifiers for the context Home Screen Content should use.
 */
data class HomeContentContext(
  val classroom: ClassroomDescriptor,
  val child: ChildDescriptor,
)
