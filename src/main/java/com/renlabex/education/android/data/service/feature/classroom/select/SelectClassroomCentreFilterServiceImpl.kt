/*
 * Keeps a mode-filtered list of centres and one selected centre for a classroom picker, each held
 * in a behavior relay. When started, it refreshes the centre service once and picks an initial
 * selection once. It then streams the filtered centre rows as previews for each active session
 * into the centres relay. Callers read diffs, a count, the selection and single previews from the
 * relays, setSelected overrides the choice, and onStop clears the list.
 */
package com.renlabex.education.android.data.service.feature.classroom.select

import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.centre.CentrePreview
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.scanDiffDescriptors
import com.renlabex.education.android.data.service.feature.centre.ConcreteCentrePreview
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import centre.data.All

class SelectClassroomCentreFilterServiceImpl(
    private val mode: SelectClassroomMode,
    private val selectedCentreDescriptor: CentreDescriptor?,
    private val sessionService: SessionService,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), SelectClassroomCentreFilterService {

    /**
     * Starts empty so subscribers get a value before onStart loads any rows.
     */
    private val centresRelay =
        BehaviorRelay.createDefault<ServiceValues<CentreDescriptor, CentrePreview>>(ServiceValues.empty())
    private val selectedCentreRelay = BehaviorRelay.createDefault<Optional<CentreDescriptor>>(Optional.empty())
    private val sessionObservable = sessionService.getActiveEducationSessionObservable()
    private val centreServiceObservable = sessionObservable.map { optional -> optional.map { it.centreService } }
    override val centresObservable: Observable<DiffedResult<CentreDescriptor>> = centresRelay.scanDiffDescriptors()
    /**
     * distinctUntilChanged drops repeats when the query re-emits with the same number of rows.
     */
    override val itemCountObservable: Observable<Int> = centresRelay.map { it.count() }.distinctUntilChanged()

    init {
        // The constructor's descriptor seeds the selection, and null becomes an empty Optional.
        selectedCentreRelay.accept(selectedCentreDescriptor.toOptional())
    }

    /**
     * Empty selections are filtered out, so subscribers see nothing until a centre is known.
     */
    override val selectedCentreObservable: Observable<CentreDescriptor> = selectedCentreRelay.filterNull()

    override fun onStart() {
        // One-shot refresh against the first session that has a centre service.
        centreServiceObservable
            .filterNull()
            .take(1)
            .subscribe { centreService ->
                centreService.refreshIfStale()
            }
            .autoDispose(this)

        // Only the first session value is used, so if it is empty, no initial selection is ever
        // published. zip waits for one value from each of the three sources before choosing.
        sessionObservable.take(1).filterNull().flatMap { session ->
            Observable.zip(
                selectedCentreRelay.take(1),
                session.centreService.activeCentreObservable.take(1),
                session.database.centreQueries.all()
                    .asObservable(backgroundScheduler)
                    .mapToList()
                    .take(1)
                    .map { allCentres ->
                        allCentres.filter { centre ->
                            filter(mode, centre)
                        }
                    }
            ) { selectedCentre, activeCentre, centres ->
                // Prefer the current selection, then the active centre, then the first available centre
                when {
                    // When no centre passes the mode filter, an empty selection is pushed, which
                    // selectedCentreObservable hides.
                    centres.isEmpty() -> Optional.empty()

                    // Example: a selection with id 5 is kept only if some filtered centre has id
                    // 5; otherwise the active centre is tried.
                    selectedCentre != null && centres.any { it.id == selectedCentre.unwrap()?.id } ->
                        selectedCentre.map { CentreDescriptor(it.id) }

                    // The active centre is used only if it also passed the mode filter.
                    centres.any { it.id == activeCentre.unwrap()?.id } -> activeCentre.map { CentreDescriptor(it.id) }

                    else -> CentreDescriptor(centres.first().id).toOptional()
                }
            }
                .take(1)
        }
            .subscribe(selectedCentreRelay)
            .autoDispose(this)

        // switchMap drops the previous session's query when the session changes, and the query
        // re-emits on each change to the centre table.
        sessionObservable
            .filterNull()
            .switchMap { session ->
                session.database.centreQueries.all()
                    .asObservable()
                    .mapToList()
                    .map { centres ->
                        centres
                            .filter { centre -> filter(mode, centre) }
                            .map { ConcreteCentrePreview(it, Observable.just(false)) }
                    }
            }
            .map { ServiceValues<CentreDescriptor, CentrePreview>(it, CentrePreview::centreDescriptor) }
            .subscribe(centresRelay)
            .autoDispose(this)
    }

    override fun onStop() {
        // Only the list is cleared, so the selection survives a stop.
        centresRelay.accept(ServiceValues.empty())
    }

    override fun setSelected(centre: CentreDescriptor) {
        selectedCentreRelay.accept(centre.toOptional())
    }

    /**
     * Emits on every relay update that contains the descriptor, and stays silent while it is
     * absent.
     */
    override fun centrePreviewObservable(descriptor: CentreDescriptor): Observable<CentrePreview> = centresRelay
        .map { centres -> centres.map[descriptor].toOptional() }
        .filterNull()
}

/**
 * Permissive accepts every row, while the other mode needs community-post create permission, with
 * missing permissions counting as false.
 */
private fun SelectClassroomMode.filter(centreRow: All): Boolean {
    return when(this) {
        SelectClassroomMode.Permissive -> true
        SelectClassroomMode.CentreCommunityPostPermission -> centreRow.permissions?.communityPost?.create ?: false
    }
}
