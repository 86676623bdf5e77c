/*
 * Declares a feature-scoped, countable service for the routines child index's classrooms: a
 * preview stream for each classroom, a replaceable stream for the centre-wide entry, and a diffed
 * stream of the classroom list.
 */
package renlabex.data.service.feature.routines.classroom

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.CountableService
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.classroom.ClassroomPreview
import renlabex.utility.diff.DiffedResult

interface RoutinesChildIndexClassroomService : FeatureScopedServiceType, CountableService {
    fun classroomPreviewObservable(descriptor: ClassroomDescriptor): Observable<ClassroomPreview>
    /**
     * Mutable so the centre's classroom stream can be swapped; it emits the centre's all-classrooms entry.
     */
    var centreClassroomObservable: Observable<ClassroomDescriptor>
    /**
     * Emits DiffedResult values rather than plain lists of classroom descriptors.
     */
    val classroomsObservable: Observable<DiffedResult<ClassroomDescriptor>>
}
