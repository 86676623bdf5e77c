/*
 * Defines the contract for an index of routine events. It combines work, paging, counting and
 * routine-type capabilities with streams of event diffs, grouped sections, a display title and
 * centre abilities. Implementations are obtained from the Factory for a given context.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.common.android.data.service.CountableService
import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.NextPageService
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.education.android.data.service.feature.routines.entity.CentreRoutinesAbilities
import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaPreview
import com.renlabex.education.android.data.service.feature.routines.entity.RoutinesIndexSectionPreview
import com.renlabex.education.android.data.service.feature.routines.routinetypes.RoutineTypesService
import io.reactivex.rxjava3.core.Observable

interface RoutinesEventIndexService :
    FeatureScopedServiceType,
    WorkService,
    NextPageService,
    CountableService,
    RoutineTypesService {

    val context: RoutinesEventIndexContext

    val routinesObservable: Observable<DiffedResult<RenvaViaDescriptor>>

    val routineSectionsObservable: Observable<List<RoutinesIndexSectionPreview>>

    val displayTitleObservable: Observable<Optional<String>>

    val abilitiesObservable: Observable<CentreRoutinesAbilities>

    /**
     * Per-event stream for rendering one row, looked up by the same descriptor type that
     * routinesObservable carries.
     */
    fun renvaViaPreviewObservable(event: RenvaViaDescriptor): Observable<RenvaViaPreview>

    /**
     * Fire-and-forget: no result or error is returned to the caller.
     */
    fun delete(event: RenvaViaDescriptor)

    interface Factory {
        // Returns null when no implementation is available for the given context.
        operator fun get(context: RoutinesEventIndexContext): RoutinesEventIndexService?
    }
}
