/*
 * Declares reactive streams for routine-type screens: an optional member and classroom, a time
 * zone, centre routine abilities and a diffed set of routine types. It also declares a preview
 * stream built for one chosen routine type.
 */
package com.renlabex.education.android.data.service.feature.routines.routinetypes

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CentreRoutinesAbilities
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypePreview
import io.reactivex.rxjava3.core.Observable
import java.util.TimeZone

interface RoutineTypesService {

    /**
     * Wrapped in Optional, so the stream can report that no member is present rather than emitting
     * null.
     */
    val memberObservable: Observable<Optional<ChildDescriptor>>

    val classroomObservable: Observable<Optional<ClassroomDescriptor>>

    val timeZoneObservable: Observable<TimeZone>

    val routineAbilitiesObservable: Observable<CentreRoutinesAbilities>

    /**
     * Each emission is a DiffedResult of descriptors rather than a plain list.
     */
    val routineTypesObservable: Observable<DiffedResult<RoutineTypeDescriptor>>

    /**
     * Takes one descriptor per call and returns a stream of its preview.
     */
    fun routineTypePreviewObservable(descriptor: RoutineTypeDescriptor): Observable<RoutineTypePreview>
}
