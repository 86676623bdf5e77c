/*
 * Declares the reactive inputs for routine types as Observables: classroom and child, centre
 * abilities, the diffed routine types, time zone and per-type previews. Consumers subscribe to and
 * combine these streams instead of reading current values.
 */
package renlabex.data.service.feature.routines.routinetypes

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import java.util.TimeZone
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.routines.entity.CentreRoutinesAbilities
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.feature.routines.entity.RoutineTypePreview
import renlabex.data.service.user.ChildDescriptor
import renlabex.utility.diff.DiffedResult

interface RoutineTypesService {
    val classroomObservable: Observable<Optional<ClassroomDescriptor>>

    val routineAbilitiesObservable: Observable<CentreRoutinesAbilities>

    val routineTypesObservable: Observable<DiffedResult<RoutineTypeDescriptor>>

    val memberObservable: Observable<Optional<ChildDescriptor>>

    val timeZoneObservable: Observable<TimeZone>

    /**
     * Unlike the configuration service's stream, this one yields the preview itself, not wrapped
     * in Optional.
     */
    fun routineTypePreviewObservable(descriptor: RoutineTypeDescriptor): Observable<RoutineTypePreview>
}
