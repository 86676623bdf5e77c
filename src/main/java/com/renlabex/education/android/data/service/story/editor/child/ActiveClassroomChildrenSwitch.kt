/*
 * Maps a classroom to one snapshot of the service's available children, which
 * ServiceValuesToDescriptors turns into a descriptor list.
 */
package com.renlabex.education.android.data.service.story.editor.child

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class ActiveClassroomChildrenSwitch(
  private val service: StoriesEditorSelectChildrenServiceImpl
) : Function<ClassroomDescriptor, ObservableSource<out List<ChildDescriptor>?>> {

  /**
   * The classroom is unused, and take(1) completes after the relay's first value, so the result
   * emits at most once.
   */
  override fun apply(it: ClassroomDescriptor): ObservableSource<List<ChildDescriptor>> =
    service.availableChildrenRelay.take(1).map(ServiceValuesToDescriptors)
}
