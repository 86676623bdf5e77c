/*
 * Turns a Boolean trigger into the children list of the active classroom, handing the lookup to
 * ActiveClassroomChildrenSwitch with the shared service.
 */
package com.renlabex.education.android.data.service.story.editor.child

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class ActiveClassroomChildrenSource(
  private val activeClassroomObservable: Observable<ClassroomDescriptor>,
  private val service: StoriesEditorSelectChildrenServiceImpl
) : Function<Boolean, ObservableSource<out List<ChildDescriptor>?>> {

  /**
   * The argument is ignored, and take(1) uses only the first classroom emitted, so later classroom
   * changes do not restart the lookup.
   */
  override fun apply(b: Boolean): ObservableSource<List<ChildDescriptor>> =
    activeClassroomObservable.take(1).switchMap(ActiveClassroomChildrenSwitch(service))
}
