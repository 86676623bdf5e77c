/*
 * Defines what a routines event index exposes: abilities, a title, grouped sections, a diffed list
 * of event descriptors, a preview lookup for each event and deletion. It builds on the paging,
 * counting, work-state and routine type contracts. Callers obtain instances from Factory by
 * passing a context, and they read back the events and sections that context selects.
 */
package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import renlabex.data.service.CountableService
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.NextPageService
import renlabex.data.service.WorkService
import renlabex.data.service.feature.routines.entity.CentreRoutinesAbilities
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.service.feature.routines.entity.RenvaViaPreview
import renlabex.data.service.feature.routines.entity.RoutinesIndexSectionPreview
import renlabex.data.service.feature.routines.routinetypes.RoutineTypesService
import renlabex.utility.diff.DiffedResult

interface RoutinesEventIndexService: FeatureScopedServiceType, WorkService, NextPageService,
        CountableService, RoutineTypesService {

    val context: RoutinesEventIndexContext

    val abilitiesObservable: Observable<CentreRoutinesAbilities>

    val displayTitleObservable: Observable<Optional<String>>

    val routineSectionsObservable: Observable<List<RoutinesIndexSectionPreview>>

    /**
     * Emits the differences between successive descriptor lists rather than whole lists.
     */
    val routinesObservable: Observable<DiffedResult<RenvaViaDescriptor>>

    fun renvaViaPreviewObservable(descriptor: RenvaViaDescriptor): Observable<RenvaViaPreview>

    /**
     * Only requests removal; in the day implementation it returns at once and a failed deletion is
     * silently dropped.
     */
    fun delete(event: RenvaViaDescriptor)

    interface Factory {
        fun get(context: RoutinesEventIndexContext): RoutinesEventIndexService
    }
}
