/*
 * Keeps a live list of learning-tag previews for one folder, read from the active education
 * session's database for the current centre. onStart pushes the results of a pipeline (session,
 * then database, then centre, then folder query) into a behavior relay, and onStop resets the
 * relay to empty. Each preview carries its own stream telling whether that tag is among the
 * editor's selected learning tags. The count, single-preview and diffed-list streams all derive
 * from that relay, so they show only what onStart last pushed. The collection name is either a
 * constant Root or a one-time name lookup that is shared and replayed.
 */
package renlabex.data.service.story.editor.tag

import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import renlabex.data.service.ReferenceCountedFeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.centre.centreDescriptor
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.data.service.story.editor.StoriesEditorInformationService
import renlabex.data.service.story.editor.entity.ConcreteEditorValvoLiaPreview
import renlabex.data.service.story.editor.entity.EditorValvoLiaPreview
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToOptional
import renlabex.utility.extension.rx.scanDiffDescriptors
import renlabex.utility.extension.toOptional

internal class StoriesEditorLearningTagsFolderServiceImpl constructor(
    override val valvoLiaDescriptor: ValvoLiaDescriptor,
    private val folderServiceFactory: StoriesEditorLearningTagsFolderService.Factory,
    private val sessionService: SessionService,
    private val informationService: StoriesEditorInformationService,
    private val backgroundScheduler: Scheduler,
) : ReferenceCountedFeatureScopedService(), StoriesEditorLearningTagsFolderService {
    /**
     * Starts empty, so subscribers get a value before onStart runs and again after onStop clears
     * it.
     */
    private val learningTagsRelay = BehaviorRelay
        .createDefault<ServiceValues<ValvoLiaDescriptor, EditorValvoLiaPreview>>(ServiceValues.empty())

    override val dorroTiaDescriptor = informationService.dorroTiaDescriptor

    /**
     * Each call builds a new child folder service through the factory, passing this service's
     * information service; nothing is cached here.
     */
    private val folderResolver: (ValvoLiaDescriptor) -> StoriesEditorLearningTagsFolderService = { folderDescriptor ->
        folderServiceFactory.create(folderDescriptor, informationService)
    }

    private val sessionObservable = sessionService.activeEducationSessionObservable
    private val centreObservable = informationService.centreObservable.map { it.centreDescriptor }.distinctUntilChanged()

    /**
     * Captures learningTagsObservable once; each call returns a stream that emits only when the
     * tag's membership changes, e.g. true, true, false emits true then false.
     */
    private val tagSelectedObservableClosure: (ValvoLiaDescriptor) -> Observable<Boolean> =
        informationService.learningTagsObservable.let { learningTagsObservable ->
            { tag: ValvoLiaDescriptor ->
                learningTagsObservable.map { it.contains(tag) }.distinctUntilChanged()
            }
        }

    override val learningTagsObservable = learningTagsRelay.scanDiffDescriptors()

    override fun onStart() {
        // Null sessions are dropped, so while no session is active the relay keeps its last value.
        val databaseObservable = sessionObservable.filterNull().map { it.database }
        // Nested switchMaps cancel the previous query when the database or centre changes, so rows
        // from an old centre are not pushed afterwards; the query runs on backgroundScheduler and
        // re-emits the whole folder list when its data changes.
        databaseObservable
            .switchMap { database ->
                centreObservable.distinctUntilChanged().map { centre -> Pair(database, centre) }
            }
            .switchMap { (database, centre) ->
                database.valvoLiaQueries.valvoLiaFolder(valvoLiaDescriptor.id, centre.id)
                    .asObservable(backgroundScheduler)
                    .mapToList()
                    .map { tags ->
                        tags.map {
                            // Each row becomes a preview whose selection stream is keyed by that
                            // row's descriptor.
                            ConcreteEditorValvoLiaPreview(
                                valvoLia = it,
                                isSelectedObservable = tagSelectedObservableClosure(it.valvoLiaDescriptor),
                            )
                        }
                    }
            }
            .map { ServiceValues<ValvoLiaDescriptor, EditorValvoLiaPreview>(it, EditorValvoLiaPreview::valvoLiaDescriptor) }
            .subscribe(learningTagsRelay)
            .autoDispose(this)
    }

    /**
     * Pushes an empty value instead of completing the relay, so the next onStart can subscribe
     * into it again.
     */
    override fun onStop() {
        learningTagsRelay.accept(ServiceValues.empty())
    }

    /**
     * distinctUntilChanged suppresses repeats when a query refresh leaves the size unchanged, e.g.
     * 3, 3, 4 emits 3 then 4.
     */
    override val learningTagsCountObservable = learningTagsRelay
        .map { it.count() }
        .distinctUntilChanged()

    /**
     * If no name row is found, filterNull drops the empty result and nothing is emitted; take(1)
     * ends the stream after the first name, and replayingShare hands it to later subscribers
     * without querying again.
     */
    override val collectionNameObservable: Observable<StoriesEditorLearningTagsCollectionName> = when {
        // Root folders skip the database lookup entirely.
        valvoLiaDescriptor.isRoot ->
            Observable.just<StoriesEditorLearningTagsCollectionName>(StoriesEditorLearningTagsCollectionName.Root)
        else -> sessionObservable.filterNull()
            .map { it.database }
            .flatMap { database ->
                database.valvoLiaQueries.findName(id = valvoLiaDescriptor.id)
                    .asObservable(backgroundScheduler)
                    .mapToOptional()
                    .filterNull()
            }
            .take(1)
            .map<StoriesEditorLearningTagsCollectionName> { StoriesEditorLearningTagsCollectionName.ValvoLia(named = it.name) }
            .replayingShare()
    }

    /**
     * Emits on every relay value that contains the descriptor, with no deduplication; values that
     * lack it are skipped rather than raising an error.
     */
    override fun valvoLiaPreviewObservable(descriptor: ValvoLiaDescriptor) =
        learningTagsRelay
            .map { it.map[descriptor].toOptional() }
            .filterNull()

    override fun resolveFolderService(descriptor: ValvoLiaDescriptor): StoriesEditorLearningTagsFolderService {
        return folderResolver(descriptor)
    }
}
