/*
 * Sets out the feature-scoped classroom picker: the diffed classroom descriptors, the active
 * classroom, the classroom count, a preview stream for each descriptor, and a request to change
 * the active classroom.
 */
package renlabex.data.service.feature.home.context.educators

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.classroom.ClassroomPreview
import renlabex.utility.diff.DiffedResult

interface ClassroomSelectService : FeatureScopedServiceType {

    val classroomsObservable: Observable<DiffedResult<ClassroomDescriptor>>

    val activeClassroomObservable: Observable<Optional<ClassroomDescriptor>>

    val classroomCountObservable: Observable<Int>

    fun classroomPreviewObservable(descriptor: ClassroomDescriptor): Observable<ClassroomPreview>

    fun setActive(classroom: ClassroomDescriptor)
}
