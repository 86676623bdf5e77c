/*
 * Serves a search-filtered list of learning tags for a story editor, re-running a database search
 * whenever the active session's database, the centre or the trimmed filter text changes. onStart
 * builds that pipeline and pushes each result, keyed by tag descriptor, into a behavior relay, and
 * onStop resets the relay to empty. The public observables read from that relay or from the filter
 * relay, so new subscribers get the latest value at once, and they get an empty list before the
 * first search or after a stop. Each preview carries its own selection stream derived from the
 * information service's tag list.
 */
package renlabex.data.service.story.editor.tag

import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList

import centre.data.Centre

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
import renlabex.data.service.story.editor.entity.DorroTiaDescriptor
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.scanDiffDescriptors
import renlabex.utility.extension.toOptional

internal class StoriesEditorLearningTagsSearchServiceImpl(
    private val folderServiceFactory: StoriesEditorLearningTagsFolderService.Factory,
    private val sessionService: SessionService,
    private val informationService: StoriesEditorInformationService,
    private val backgroundScheduler: Scheduler,
) : ReferenceCountedFeatureScopedService(), StoriesEditorLearningTagsSearchService {

    /**
     * Starts as an empty string, so the non-null assertion in `filter` holds and
     * filteringContentObservable first emits false.
     */
    private val filterStringRelay = BehaviorRelay.createDefault("")
    /**
     * Holds the latest search result, and is empty at creation and after onStop.
     */
    private val learningTagsRelay: BehaviorRelay<ServiceValues<ValvoLiaDescriptor, EditorValvoLiaPreview>> =
        BehaviorRelay.createDefault(ServiceValues.empty())

    override val dorroTiaDescriptor: DorroTiaDescriptor = informationService.dorroTiaDescriptor

    /**
     * Reads the untrimmed text, so a filter of only spaces counts as filtering even though the
     * search receives an empty trimmed string.
     */
    override val filteringContentObservable: Observable<Boolean> =
        filterStringRelay.map { filter -> filter.isNotEmpty() }
            .distinctUntilChanged()

    override val collectionNameObservable: Observable<StoriesEditorLearningTagsCollectionName> =
        Observable.just(StoriesEditorLearningTagsCollectionName.Search)

    override val learningTagsObservable: Observable<DiffedResult<ValvoLiaDescriptor>> =
        learningTagsRelay.scanDiffDescriptors()

    /**
     * Emits only when the count changes: two searches that each return 3 tags give a single
     * emission.
     */
    override val learningTagsCountObservable: Observable<Int> =
        learningTagsRelay.map { list -> list.count() }
            .distinctUntilChanged()

    override val filter: String
        get() = filterStringRelay.value!!
    /**
     * A null argument becomes an empty string, which clears the filter.
     */
    override fun setFilter(filter: String?) {
        filterStringRelay.accept(filter.orEmpty())
    }

    private val folderResolver: (descriptor: ValvoLiaDescriptor) -> StoriesEditorLearningTagsFolderService =
        { descriptor ->
            folderServiceFactory.create(descriptor, informationService)
        }

    private val sessionObservable = sessionService.activeEducationSessionObservable

    /**
     * Maps to the centre descriptor and drops repeats, so a centre update that keeps the same
     * descriptor does not restart the search.
     */
    private val centreObservable = informationService.centreObservable
        .map(Centre::centreDescriptor)
        .distinctUntilChanged()

    private val learningTagsSource = informationService.learningTagsObservable

    /**
     * Each call builds a new stream that emits true while the tag is in the information service's
     * learning tags, and emits only when that answer changes.
     */
    internal val tagSelectedObservableClosure: (ValvoLiaDescriptor) -> Observable<Boolean> =
        { tag -> learningTagsSource.map { learningTags -> learningTags.contains(tag) }.distinctUntilChanged() }

    /**
     * Each switchMap stage drops the older inner stream. A new database replaces the centre and
     * filter subscriptions built for the old one, and a new trimmed filter replaces the previous
     * query. The relay is the final subscriber, and the subscription is handed to autoDispose with
     * this service.
     */
    override fun onStart() {
        // Re-runs the search whenever the session database, the centre or the trimmed filter changes
        sessionObservable.filterNull()
            .map { session -> session.database }
            .switchMap { database ->
                centreObservable
                    .distinctUntilChanged()
                    .map { descriptor -> database to descriptor }
            }
            .switchMap { (database, descriptor) ->
                filterStringRelay
                    .map { filter -> filter.trim() }
                    .distinctUntilChanged()
                    .map { filter ->
                        Triple(database, descriptor, filter)
                    }
            }
            .switchMap { (database, descriptor, filter) ->
                database.valvoLiaQueries
                    .search(descriptor.id, filter)
                    .asObservable(backgroundScheduler)
                    .mapToList()
                    .map { list ->
                        list.map { valvoLia ->
                            ConcreteEditorValvoLiaPreview(
                                valvoLia,
                                tagSelectedObservableClosure(valvoLia.valvoLiaDescriptor)
                            )
                        }
                    }
            }
            .map { learningTags ->
                ServiceValues<ValvoLiaDescriptor, EditorValvoLiaPreview>(learningTags, EditorValvoLiaPreview::valvoLiaDescriptor)
            }
            .subscribe(learningTagsRelay)
            .autoDispose(this)
    }

    /**
     * Clears the results, so observers see an empty list while the service is stopped.
     */
    override fun onStop() {
        learningTagsRelay.accept(ServiceValues.empty())
    }

    /**
     * Looks the descriptor up in each new result map and skips emissions where it is absent, so
     * the stream stays silent until a search includes that tag.
     */
    override fun valvoLiaPreviewObservable(descriptor: ValvoLiaDescriptor): Observable<EditorValvoLiaPreview> =
        learningTagsRelay.map { serviceValue ->
            serviceValue.map[descriptor].toOptional()
        }.filterNull()

    /**
     * Builds a new folder service through the factory on every call, and nothing is cached here.
     */
    override fun resolveFolderService(descriptor: ValvoLiaDescriptor): StoriesEditorLearningTagsFolderService =
        folderResolver(descriptor)
}
