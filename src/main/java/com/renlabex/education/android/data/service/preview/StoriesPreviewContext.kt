/*
 * Names which set of stories a preview service covers: four fixed singleton sets, or one classroom
 * and child pair.
 */
package com.renlabex.education.android.data.service.preview

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor

sealed class StoriesPreviewContext {
  object Drafts : StoriesPreviewContext()
  object Pending : StoriesPreviewContext()
  object Reflections : StoriesPreviewContext()
  object SharedDrafts : StoriesPreviewContext()
  /**
   * Equality compares both the classroom and the child, while each singleton case equals only
   * itself.
   */
  data class ClassroomMember(
    val classroom: ClassroomDescriptor,
    val child: ChildDescriptor
  ) : StoriesPreviewContext()
}
