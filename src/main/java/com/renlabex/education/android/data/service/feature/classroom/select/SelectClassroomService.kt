/*
 * Declares the classroom selection contract: a countable, feature-scoped work service that lists
 * classrooms, tracks one selected classroom and exposes a centre filter, with a Factory that takes
 * an optional starting selection.
 */
package com.renlabex.education.android.data.service.feature.classroom.select

import com.renlabex.common.android.data.service.CountableService
import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.story.index.ClassroomPreview
import io.reactivex.rxjava3.core.Observable

interface SelectClassroomService : FeatureScopedServiceType,
    WorkService,
    CountableService {
    interface Factory {
        fun create(selectedClassroomDescriptor: ClassroomDescriptor?) : SelectClassroomService
    }

    val classroomsObservable: Observable<DiffedResult<ClassroomDescriptor>>
    /**
     * An empty Optional means no classroom is selected.
     */
    val selectedClassroomObservable: Observable<Optional<ClassroomDescriptor>>
    fun classroomPreviewObservable(descriptor: ClassroomDescriptor): Observable<ClassroomPreview>
    /**
     * Passing true makes the descriptor the current selection, and passing false clears it.
     */
    fun setSelected(descriptor: ClassroomDescriptor, selected: Boolean)

    val centreService: SelectClassroomCentreFilterService
}
