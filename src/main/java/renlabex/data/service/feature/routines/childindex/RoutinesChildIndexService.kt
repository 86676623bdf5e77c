/*
 * Declares the child index contract: classroom and routine type lists as diffed results, the
 * active centre, per-item preview streams and three writable inputs. The Factory takes those same
 * three inputs as initial values, so a caller creates the service with a classroom, date and
 * optional filter and may change them later through the properties.
 */
package renlabex.data.service.feature.routines.childindex

import io.reactivex.rxjava3.core.Observable

import java.util.Date
import java.util.Optional
import java.util.TimeZone

import kotlin.Pair

import renlabex.data.service.Service
import renlabex.data.service.WorkService
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.classroom.ClassroomPreview
import renlabex.data.service.feature.routines.entity.RoutinePreview
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.feature.routines.entity.RoutineTypePreview
import renlabex.data.service.feature.routines.state.CollectionProviderService
import renlabex.data.service.user.ChildDescriptor
import renlabex.utility.diff.DiffedResult

interface RoutinesChildIndexService: Service, WorkService, CollectionProviderService {
    val classroomsObservable: Observable<DiffedResult<ClassroomDescriptor>>
    val routineTypesObservable: Observable<DiffedResult<RoutineTypeDescriptor>>
    /**
     * Optional, so consumers must handle the state with no active centre.
     */
    val activeCentreObservable: Observable<Optional<CentreDescriptor>>

    fun routineTypePreviewObservable(descriptor: RoutineTypeDescriptor): Observable<RoutineTypePreview>
    fun classroomPreviewObservable(descriptor: ClassroomDescriptor): Observable<ClassroomPreview>
    fun routinePreviewObservable(descriptor: ChildDescriptor): Observable<Optional<RoutinePreview>>
    /**
     * Writable inputs matching the Factory's create parameters. filterRoutineType is nullable, and
     * date carries a Date together with its TimeZone.
     */
    var classroomDescriptor: ClassroomDescriptor
    var filterRoutineType: RoutineTypeDescriptor?
    var date: Pair<Date, TimeZone>

    interface Factory {
        fun create(
            classroomDescriptor: ClassroomDescriptor,
            date: Pair<Date, TimeZone>,
            filterRoutineType: RoutineTypeDescriptor?,
        ): RoutinesChildIndexService
    }
}
