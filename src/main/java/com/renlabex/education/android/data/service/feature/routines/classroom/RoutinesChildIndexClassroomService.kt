/*
 * Declares a feature-scoped, countable source of classroom data for the routines child index. It
 * offers a preview stream for each classroom, a diffed stream of the classroom list, and a stream
 * for the centre's classroom.
 */
package com.renlabex.education.android.data.service.feature.routines.classroom

import com.renlabex.common.android.data.service.CountableService
import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.story.index.ClassroomPreview

import io.reactivex.rxjava3.core.Observable

interface RoutinesChildIndexClassroomService : FeatureScopedServiceType, CountableService {

  fun classroomPreviewObservable(descriptor: ClassroomDescriptor): Observable<ClassroomPreview>

  val classroomsObservable: Observable<DiffedResult<ClassroomDescriptor>>
  /**
   * This is declared var, so implementations must let callers replace the centre classroom stream
   * itself, not only read it.
   */
  var centreClassroomObservable: Observable<ClassroomDescriptor>

}
