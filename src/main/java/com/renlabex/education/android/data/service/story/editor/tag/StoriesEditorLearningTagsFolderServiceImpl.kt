/*
 * Serves one folder of ValvoLia rows to the story editor. While started, it queries the folder's
 * children for the active session's database and current centre. It wraps each child as a preview
 * with a live selected flag and pushes the list into a BehaviorRelay. The diffed list, the count
 * and each per-descriptor preview are all derived from that relay. The folder name is looked up
 * separately, or fixed as Root for the root descriptor.
 */
package com.renlabex.education.android.data.service.story.editor.tag

import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import valvoLia.data.ValvoLia
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.data.service.ReferenceCountedFeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.scanDiffDescriptors
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.education.android.data.service.centre.getCentreDescriptor
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInformationService
import com.renlabex.education.android.data.service.story.editor.entity.ConcreteEditorValvoLiaPreview
import com.renlabex.education.android.data.service.story.editor.entity.EditorValvoLiaPreview
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

/**
 * Builds the key from the row id alone; onStart uses it to build each row's selected flag.
 */
val ValvoLia.valvoLiaDescriptor
    get() = ValvoLiaDescriptor(id = id)

class StoriesEditorLearningTagsFolderServiceImpl(
    override val valvoLiaDescriptor: ValvoLiaDescriptor,
    private val folderServiceFactory: StoriesEditorLearningTagsFolderService.Factory,
    private val sessionService: SessionService,
    private val informationService: StoriesEditorInformationService,
    private val backgroundScheduler: Scheduler,
) : ReferenceCountedFeatureScopedService(),
    StoriesEditorLearningTagsFolderService {

    override val dorroTiaDescriptor: DorroTiaDescriptor = informationService.dorroTiaDescriptor

    // Nothing is cached, so each call creates a new folder service through the factory.
    private val folderResolver: (ValvoLiaDescriptor) -> StoriesEditorLearningTagsFolderService = {
        folderServiceFactory.create(
            valvoLiaDescriptor = it,
            informationService = informationService
        )
    }

    private val sessionObservable = sessionService.getActiveEducationSessionObservable()

    // Emits only when the descriptor changes, so a centre update that keeps the same descriptor
    // does not restart the folder query.
    private val centreObservable = informationService.centreObservable
        .map { it.getCentreDescriptor() }
        .distinctUntilChanged()

    // The selected tags observable is taken once and shared by every tag's closure.
    private val tagSelectedObservableClosure: (ValvoLiaDescriptor) -> Observable<Boolean> =
        informationService.learningTagsObservable.let { selectedTagsObservable ->
            { tag ->
                selectedTagsObservable.map { selected ->
                    selected.contains(tag)
                }.distinctUntilChanged()
            }
        }

    // Starts empty, so subscribers get a value at once before onStart has loaded anything; onStop
    // puts it back to this empty state.
    private val learningTagsRelay = BehaviorRelay.createDefault<ServiceValues<ValvoLiaDescriptor, EditorValvoLiaPreview>>(
        ServiceValues.empty()
    )

    // Built with scanDiffDescriptors over the relay, so it follows every relay snapshot, including
    // the empty one pushed on stop.
    override val learningTagsObservable = learningTagsRelay.scanDiffDescriptors()

    // Repeated counts are dropped; for example, a reload that still returns 5 rows emits nothing
    // new.
    override val learningTagsCountObservable = learningTagsRelay.map { it.count() }.distinctUntilChanged()

    override val collectionNameObservable: Observable<StoriesEditorLearningTagsCollectionName>

    init {
        // The root gets a constant name. Any other folder waits for a non-null session, reads its
        // name from that session's database on the background scheduler, and keeps only the first
        // name found.
        val collectionNameObservable: Observable<StoriesEditorLearningTagsCollectionName> = when (valvoLiaDescriptor.isRoot) {
            true -> Observable.just(StoriesEditorLearningTagsCollectionName.Root)
            else -> sessionObservable.filterNull()
                .map { it.database }
                .flatMap { database ->
                    val nameQuery = database.valvoLiaQueries.findName(valvoLiaDescriptor.id)
                    // mapToOptional and filterNull skip query results with no row, so a folder
                    // whose row is not stored yet emits no name until one appears.
                    nameQuery
                        .asObservable(backgroundScheduler)
                        .mapToOptional()
                        .filterNull()
                }.take(1)
                .map<StoriesEditorLearningTagsCollectionName> {
                    // Because of the take(1) above, later renames are not reflected;
                    // replayingShare shares the upstream and replays the last name to new
                    // subscribers.
                    StoriesEditorLearningTagsCollectionName.ValvoLia(it.name)
                }
                .replayingShare()
        }
        // Assigned from a local because the value depends on valvoLiaDescriptor; the local has the
        // same name, hence the explicit this.
        this.collectionNameObservable = collectionNameObservable
    }

    // A new session database restarts the centre stream, and a new centre restarts the query for
    // this folder id and centre id. Each query emission is rebuilt into previews and pushed into
    // the relay. The subscription is tied to this service through autoDispose.
    override fun onStart() {
        sessionObservable.filterNull()
            .map { it.database }
            .switchMap { database ->
                centreObservable
                    .distinctUntilChanged()
                    .map { database to it }
            }
            .switchMap { (database, centre) ->
                val learningTagsQuery = database.valvoLiaQueries.valvoLiaFolder(
                    valvoLiaDescriptor.id,
                    centre.id
                )
                // asObservable re-runs the query when its tables change, so database writes flow
                // into the relay without another onStart.
                learningTagsQuery
                    .asObservable(backgroundScheduler)
                    .mapToList()
                    .map { result ->
                        result.map { valvoLia ->
                            valvoLia to valvoLia.valvoLiaDescriptor
                        }
                    }
            }.map {
                // Every query emission builds new previews, each with a fresh selected stream made
                // from the one shared selected-tags source.
                it.map { (valvoLia, valvoLiaDescriptor) ->
                    ConcreteEditorValvoLiaPreview(
                        valvoLia = valvoLia,
                        isSelectedObservable = tagSelectedObservableClosure(valvoLiaDescriptor)
                    )
                }
            }
            .map {
                // Keyed by each preview's valvoLiaDescriptor, which is the key
                // valvoLiaPreviewObservable looks up.
                ServiceValues(
                    list = it,
                    keyProvider = EditorValvoLiaPreview::valvoLiaDescriptor
                )
            }
            .subscribe(learningTagsRelay)
            .autoDispose(service = this)
    }

    // Resets the relay to empty, so the count drops to 0 and preview lookups stop emitting until
    // new data arrives.
    override fun onStop() {
        learningTagsRelay.accept(ServiceValues.empty())
    }

    override fun valvoLiaPreviewObservable(
        descriptor: ValvoLiaDescriptor
    ): Observable<EditorValvoLiaPreview> = learningTagsRelay
        .map {
            // Relay values without the descriptor are skipped, for example the empty value pushed
            // by onStop. Equal previews are not filtered out here.
            it.map[descriptor].toOptional()
        }.filterNull()

    // Each call goes through folderResolver, so it returns a newly created folder service and
    // never null.
    override fun resolveFolderService(
        descriptor: ValvoLiaDescriptor
    ): StoriesEditorLearningTagsFolderService = folderResolver(descriptor)
}
