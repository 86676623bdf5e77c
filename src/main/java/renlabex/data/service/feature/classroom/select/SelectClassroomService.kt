/*
 * Defines how callers choose classrooms: a factory seeded with an optional preselected classroom,
 * reactive streams for the selection and the diffed classroom list, per-classroom previews, the
 * centre filter in use, and a call that turns a classroom's selection on or off.
 */
package renlabex.data.service.feature.classroom.select

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.CountableService
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.WorkService
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.classroom.ClassroomPreview
import renlabex.utility.diff.DiffedResult

interface SelectClassroomService : FeatureScopedServiceType, WorkService, CountableService {

    interface Factory {
        fun create(
            selectedClassroomDescriptor: ClassroomDescriptor?
        ): SelectClassroomService
    }

    fun classroomPreviewObservable(descriptor: ClassroomDescriptor): Observable<ClassroomPreview>

    /**
     * An empty Optional means that no classroom is currently selected.
     */
    val selectedClassroomObservable: Observable<Optional<ClassroomDescriptor>>

    val classroomsObservable: Observable<DiffedResult<ClassroomDescriptor>>

    val centreService: SelectClassroomCentreFilterService

    /**
     * Pass false to deselect the given classroom.
     */
    fun setSelected(descriptor: ClassroomDescriptor, selected: Boolean)
}
