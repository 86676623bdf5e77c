/*
 * Contract for the service behind a routines child index. A classroom, a date with an optional
 * time zone and an optional routine-type filter select what is shown. The service exposes streams
 * for the active centre, the classrooms, the routine types and per-item previews, and it also
 * carries the Service, WorkService and CollectionProviderService contracts.
 */
package com.renlabex.education.android.data.service.feature.routines.childindex

import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.RoutinePreview
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypePreview
import com.renlabex.education.android.data.service.feature.routines.state.CollectionProviderService
import com.renlabex.education.android.data.service.story.index.ClassroomPreview
import io.reactivex.rxjava3.core.Observable
import java.util.Date
import java.util.TimeZone

interface RoutinesChildIndexService : Service, WorkService, CollectionProviderService {
    /**
     * RoutinesViewModelServiceModule provides this factory, and it returns a new
     * RoutinesChildIndexServiceImpl on every create call.
     */
    interface Factory {
        fun create(classroomDescriptor: ClassroomDescriptor,
                   date: Pair<Date, TimeZone?>,
                   filterRoutineType: RoutineTypeDescriptor?): RoutinesChildIndexService
    }

    /**
     * Wrapped in Optional so the stream can report that there is no active centre rather than
     * emitting null.
     */
    val activeCentreObservable: Observable<Optional<CentreDescriptor>>

    fun classroomPreviewObservable(descriptor: ClassroomDescriptor)
            : Observable<ClassroomPreview>

    /**
     * Returns an Optional, so a child with no matching routine preview gets an empty value instead
     * of a missing emission.
     */
    fun routinePreviewObservable(descriptor: ChildDescriptor)
            : Observable<Optional<RoutinePreview>>

    val classroomsObservable : Observable<DiffedResult<ClassroomDescriptor>>

    val routineTypesObservable : Observable<DiffedResult<RoutineTypeDescriptor>>

    fun routineTypePreviewObservable(descriptor: RoutineTypeDescriptor)
            : Observable<RoutineTypePreview>

    /**
     * Mutable, so the classroom, date and filter passed to Factory.create are only starting values
     * that callers may replace later.
     */
    var classroomDescriptor : ClassroomDescriptor

    /**
     * The TimeZone half of the pair is nullable, so implementations must handle a date that comes
     * without a zone.
     */
    var date : Pair<Date, TimeZone?>

    /**
     * Nullable, matching the nullable filterRoutineType parameter of Factory.create.
     */
    var filterRoutineType: RoutineTypeDescriptor?
}
