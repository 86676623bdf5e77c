/*
 * Fills a list relay from the active session's centre rows, filtered by mode, and keeps a separate
 * relay for the selected centre. Observers read that state as diffed lists, a distinct count and
 * previews looked up by descriptor. The constructor seeds the selection, and onStart replaces it
 * once with a centre that the filtered rows still contain. onStart also refreshes the centre
 * service once and keeps the list synced to session and query changes, while onStop empties the
 * list.
 */
package renlabex.data.service.feature.classroom.select

import app.cash.sqldelight.rx3.mapToList
import app.cash.sqldelight.rx3.toObservable

import com.jakewharton.rxrelay3.BehaviorRelay

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import java.util.Optional

import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.centre.CentrePreview
import renlabex.data.service.feature.centre.ConcreteCentrePreview
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.scanDiffDescriptors
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

internal class SelectClassroomCentreFilterServiceImpl(
    private val mode : SelectClassroomMode,
    selectedCentreDescriptor: CentreDescriptor?,
    private val sessionService: SessionService,
    private val backgroundScheduler: Scheduler
) :
    FeatureScopedService(),
    SelectClassroomCentreFilterService
{

    // Starts empty so that the diff and count observers have a value before onStart loads any
    // rows.
    private val centresRelay = BehaviorRelay.createDefault<ServiceValues<CentreDescriptor, CentrePreview>>(ServiceValues.empty())
    private val selectedCentreRelay = BehaviorRelay.createDefault<Optional<CentreDescriptor>>(Optional.empty())
    override val selectedCentreObservable = selectedCentreRelay.filterNull()
    private val sessionObservable = sessionService.activeEducationSessionObservable
    private val centreServiceObservable = sessionObservable.map { it.map { it.centreService } }

    override val centresObservable: Observable<DiffedResult<CentreDescriptor>> = centresRelay.scanDiffDescriptors()

    // distinctUntilChanged stops list updates of the same size from re-notifying count observers.
    override val itemCountObservable: Observable<Int> = centresRelay.map { it.count() }.distinctUntilChanged()

    init {
        // Seeds the selection from the constructor argument. It stays in place until onStart
        // resolves a selection against the current rows.
        selectedCentreRelay.accept(selectedCentreDescriptor.toOptional())
    }

    override fun onStart() {
        centreServiceObservable
            .filterNull()
            .take(1)
            .subscribe {
                it.refreshIfStale()
            }
            .autoDispose(this)

        // Resolves the selection once per start by zipping the current selection, the first active
        // centre and one filtered query snapshot. It prefers the existing selection if its id is
        // among the rows, then the active centre, then the first row, and gives an empty Optional
        // when no rows exist. For example, if the selection has id 7 and is missing while the
        // active centre has id 3 and is present, the result is 3.
        sessionObservable.filterNull().take(1).flatMap { session ->
            Observable.zip(
                selectedCentreRelay.take(1),
                session.centreService.activeCentreObservable.take(1),
                session.database
                    .centreQueries
                    .all()
                    .toObservable(backgroundScheduler)
                    .mapToList()
                    .take(1)
                    .map { it.filter { centreRow -> filter(mode, centreRow) } }
            ) { selectedCentre, activeCentre, centres ->

                if (centres.none()) { return@zip Optional.empty<CentreDescriptor>() }

                // Selected centre still exists? Use it
                if (selectedCentre != null) {
                    centres.find { it.id == selectedCentre.unwrap()?.id }?.let {
                        return@zip selectedCentre.map { CentreDescriptor(it.id) }
                    }
                }

                // Active centre is in the list? Use it
                centres.find { it.id == activeCentre.unwrap()?.id }?.let {
                    return@zip activeCentre.map { CentreDescriptor(it.id) }
                }

                // Fall back to the first centre in the list
                CentreDescriptor(centres[0].id).toOptional()

            }.take(1)
        }.subscribe(selectedCentreRelay).autoDispose(this)

        // switchMap drops the previous session's query whenever the session changes. Each emission
        // of the query is filtered again and turned into previews.
        sessionObservable
            .filterNull()
            .switchMap { session ->
                session.database
                    .centreQueries
                    .all()
                    .toObservable()
                    .mapToList()
                    .map { it.filter { centreRow -> filter(mode, centreRow) } }
                    .map {
                        it.map { centreRow -> ConcreteCentrePreview(centreRow, Observable.just(false)) }
                    }
            }
            .map { ServiceValues<CentreDescriptor, CentrePreview>(it, CentrePreview::centreDescriptor) }
            .subscribe(centresRelay).autoDispose(this)

    }

    override fun onStop() {
        // Clearing on stop means a restarted service shows no old rows until the query emits
        // again. The selection is left as it was.
        centresRelay.accept(ServiceValues.empty())
    }


    override fun setSelected(centre: CentreDescriptor) {
        selectedCentreRelay.accept(centre.toOptional())
    }

    override fun centrePreviewObservable(descriptor: CentreDescriptor): Observable<CentrePreview> {
        // Looks up the descriptor in the latest values map and emits again on each list change.
        return centresRelay.map { it.map[descriptor].toOptional() }.filterNull()
    }
}
