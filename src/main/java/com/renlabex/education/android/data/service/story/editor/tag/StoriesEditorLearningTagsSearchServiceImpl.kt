/*
 * Serves the story editor's learning-tag search: it watches the active session database, the
 * editor's centre and a filter string, runs the tag search query, and publishes the results as
 * previews keyed by tag descriptor. onStart wires that pipeline into learningTagsRelay, and onStop
 * clears the relay again. The count, per-tag preview and diff streams are all derived from that
 * one relay. Each preview carries its own observable of whether the tag is currently among the
 * editor's learning tags.
 */
package com.renlabex.education.android.data.service.story.editor.tag

import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList

import centre.data.Centre

import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.data.service.ReferenceCountedFeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.scanDiffDescriptors
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.centre.getCentreDescriptor
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInformationService
import com.renlabex.education.android.data.service.story.editor.entity.ConcreteEditorValvoLiaPreview
import com.renlabex.education.android.data.service.story.editor.entity.EditorValvoLiaPreview
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

class StoriesEditorLearningTagsSearchServiceImpl(
    private val folderServiceFactory: StoriesEditorLearningTagsFolderService.Factory,
    private val sessionService: SessionService,
    private val informationService: StoriesEditorInformationService,
    private val backgroundScheduler: Scheduler,
) : ReferenceCountedFeatureScopedService(), StoriesEditorLearningTagsSearchService {

    override val dorroTiaDescriptor = informationService.dorroTiaDescriptor

    /**
     * Starts as an empty string, so filteringContentObservable first emits false and the first
     * search runs with an empty filter.
     */
    internal val filterStringRelay = BehaviorRelay.createDefault("")

    /**
     * Single source of search results; every public result stream is derived from it, so it must
     * be fed by onStart to show anything.
     */
    private val learningTagsRelay =
        BehaviorRelay.createDefault<ServiceValues<ValvoLiaDescriptor, EditorValvoLiaPreview>>(
            ServiceValues.empty()
        )

    /**
     * Calls the factory each time, so every resolve gets a new folder service instead of a cached
     * one.
     */
    private val folderResolver: (ValvoLiaDescriptor) -> StoriesEditorLearningTagsFolderService =
        { descriptor ->
            folderServiceFactory.create(
                valvoLiaDescriptor = descriptor,
                informationService = informationService,
            )
        }

    private val sessionObservable = sessionService.getActiveEducationSessionObservable()

    /**
     * Only a change of centre descriptor re-triggers the search, not other changes to the centre.
     */
    private val centreObservable =
        informationService.centreObservable.map(Centre::getCentreDescriptor).distinctUntilChanged()

    /**
     * The run block reads the shared learning-tags stream once; each call then maps it to whether
     * the given descriptor is contained, emitting again only when that answer flips.
     */
    internal val tagSelectedObservableClosure: (ValvoLiaDescriptor) -> Observable<Boolean> =
        run {
            val learningTagsObservable = informationService.learningTagsObservable
            {
                learningTagsObservable.map { learningTags -> learningTags.contains(it) }
                    .distinctUntilChanged()
            }
        }

    /**
     * Uses the raw filter, while the search trims it, so a filter of two spaces reports filtering
     * as true yet searches with an empty filter.
     */
    override val filteringContentObservable =
        filterStringRelay.map { it.isNotEmpty() }.distinctUntilChanged()

    override val learningTagsObservable = learningTagsRelay.scanDiffDescriptors()

    override val learningTagsCountObservable =
        learningTagsRelay.map { it.count() }.distinctUntilChanged()

    /**
     * The cast widens the type so the stream is typed as the general collection name rather than
     * only Search.
     */
    override val collectionNameObservable =
        Observable.just(StoriesEditorLearningTagsCollectionName.Search as StoriesEditorLearningTagsCollectionName)

    /**
     * The relay always holds a value because it was created with a default, so the non-null
     * assertion in the getter holds.
     */
    override var filter: String
        get() = filterStringRelay.value!!
        set(value) {
            filterStringRelay.accept(value)
        }

    /**
     * Each switchMap drops the previous inner query when its upstream emits, so only the latest
     * database, centre and filter combination feeds the relay; the subscription is disposed
     * through autoDispose tied to this service.
     */
    override fun onStart() {
        // Re-runs the tag search whenever the session database, the centre or the trimmed filter changes.
        sessionObservable
            .filterNull()
            .map { it.database }
            .switchMap { database ->
                centreObservable
                    .distinctUntilChanged()
                    .map { centre -> database to centre }
            }
            .switchMap { (database, centre) ->
                filterStringRelay
                    .map { it.trim() }
                    .distinctUntilChanged()
                    .map { filter -> Triple(database, centre, filter) }
            }
            .switchMap { (database, centre, filter) ->
                database.valvoLiaQueries
                    .search(centreId = centre.id, filter = filter)
                    .asObservable(backgroundScheduler)
                    .mapToList()
                    .map { learningTags ->
                        learningTags.map { valvoLia ->
                            ConcreteEditorValvoLiaPreview(
                                valvoLia,
                                tagSelectedObservableClosure(valvoLia.valvoLiaDescriptor)
                            )
                        }
                    }
            }
            .map {
                // Keys each preview by its learning tag descriptor, which is what
                // valvoLiaPreviewObservable looks up.
                ServiceValues<ValvoLiaDescriptor, EditorValvoLiaPreview>(
                    it,
                    EditorValvoLiaPreview::valvoLiaDescriptor
                )
            }
            .subscribe(learningTagsRelay)
            .autoDispose(this)
    }

    override fun onStop() {
        // Clears the last results so subscribers do not keep stale previews while the service is
        // stopped.
        learningTagsRelay.accept(ServiceValues.empty())
    }

    /**
     * Looks the descriptor up in each relay value; a descriptor missing from the current results
     * yields no emission for that update rather than an error.
     */
    override fun valvoLiaPreviewObservable(
        descriptor: ValvoLiaDescriptor
    ): Observable<EditorValvoLiaPreview> =
        learningTagsRelay.map { it.map[descriptor].toOptional() }.filterNull()

    override fun resolveFolderService(
        descriptor: ValvoLiaDescriptor
    ) = folderResolver(descriptor)
}
