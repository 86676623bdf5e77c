/*
 * Copies the centre's ValvoLia tree from the API into the session database and writes a story's
 * tag links. Each refresh request, once onStart has subscribed, runs one fetch for the current api
 * and centre. The response is turned into flat rows plus parent-child links by databaseSavable,
 * and the stored tree is replaced in one transaction while activity and errors are tracked.
 * setSelected feeds a second relay whose values insert or delete DorroTiaValvoLia links. onStart
 * also starts the root folder and search services, and onStop stops them.
 */
package com.renlabex.education.android.data.service.story.editor.tag

import com.renlabex.common.android.data.api.entity.LearningItem
import com.renlabex.common.android.data.api.entity.LearningSetsResponse
import com.renlabex.common.android.data.persistence.database.entity.DatabaseSavable
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import valvoLia.data.ValvoLia
import valvoLia.data.ValvoLiaValvoLia
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.ReferenceCountedFeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.filterNoActivity
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.scanDiffDescriptors
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.centre.centreDescriptor
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInformationService
import com.renlabex.education.android.data.service.story.editor.entity.EditorValvoLiaPreview
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor
import com.renlabex.education.android.data.session.activeEducationSessionObservable
import dorroTia.data.DorroTiaValvoLia
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import timber.log.Timber

/**
 * Flattens every top-level item, with its children in depth-first order, into ValvoLia rows and
 * parent-child link rows. Top-level items hang under the root id, and their index is their list
 * position. For example, [A, B] where A has child C gives rows A, C, B and links root→A@0, A→C@0,
 * root→B@1.
 */
fun LearningSetsResponse.databaseSavable(
  centre: CentreDescriptor
): DatabaseSavable {
  val root = ValvoLiaDescriptor.rootDescriptor

  val (
    learningTags: List<ValvoLia>,
    valvoLiaTrees: List<ValvoLiaValvoLia>
  ) = learningSets.mapIndexed { index, learningItem ->
    learningItem.databaseStructures(
      parentId = root.id,
      centreId = centre.id,
      insertionIndex = index.toLong()
    )
  }.let { allPairs ->
    val tags = mutableListOf<ValvoLia>()
    val trees = mutableListOf<ValvoLiaValvoLia>()

    allPairs.forEach { (pairTags, pairTrees) ->
      tags += pairTags
      trees += pairTrees
    }

    Pair(tags, trees)
  }

  // Nothing is written until save is called. Rows are inserted before links, and the caller runs
  // this inside its own transaction.
  return DatabaseSavable { database ->
    learningTags.forEach { tag ->
      database.valvoLiaQueries.insert(tag)
    }
    valvoLiaTrees.forEach { tagTree ->
      database.valvoLiaValvoLiaQueries.insert(tagTree)
    }
  }
}

/**
 * Returns this item's row and its link to parentId, followed by each child's results, with child
 * indexes counted from 0 within this item. A null children list gives just the one row and one
 * link.
 */
fun LearningItem.databaseStructures(
  parentId: String,
  centreId: String,
  insertionIndex: Long
): Pair<List<ValvoLia>, List<ValvoLiaValvoLia>> {
  val valvoLia = ValvoLia(
    id = id,
    name = name,
    description = description,
    type = type
  )

  val valvoLiaValvoLia = ValvoLiaValvoLia(
    parentId = parentId,
    childId = id,
    centreId = centreId,
    insertionIndex = insertionIndex
  )

  val learningTags = mutableListOf(valvoLia)
  val valvoLiaLearningTags = mutableListOf(valvoLiaValvoLia)

  // Flatten the child tree, each child linked to this item as its parent
  children?.mapIndexed { index, learningItem ->
    learningItem.databaseStructures(
      parentId = id,
      centreId = centreId,
      insertionIndex = index.toLong()
    )
  }?.let { allPairs ->
    allPairs.forEach { (pairTags, pairTrees) ->
      learningTags += pairTags
      valvoLiaLearningTags += pairTrees
    }
  }

  return Pair(learningTags, valvoLiaLearningTags)
}

class StoriesEditorLearningTagsServiceImpl(
    private val sessionService: SessionService,
    override val rootFolderService: StoriesEditorLearningTagsFolderService,
    override val searchService: StoriesEditorLearningTagsSearchService,
    private val informationService: StoriesEditorInformationService,
    private val backgroundScheduler: Scheduler
) : ReferenceCountedFeatureScopedService(),
    StoriesEditorLearningTagsService {

    override val dorroTiaDescriptor: DorroTiaDescriptor = informationService.dorroTiaDescriptor
    /**
     * Used by trackActivity on the fetch and by filterNoActivity on refresh requests;
     * workingObservable is its asObservable.
     */
    private val activityIndicator = ActivityIndicator()
    override val workingObservable: Observable<Boolean> = activityIndicator.asObservable()

    /**
     * Holds the latest fetch error, or empty. It is filled by catchDataErrorOptionalInto and
     * cleared on each refresh request and on stop.
     */
    private val errorRelay: BehaviorRelay<Optional<DataError>> = BehaviorRelay.createDefault(Optional.empty())

    override val errorObservable: Observable<Optional<DataError>> = errorRelay

    private val sessionObservable = sessionService.activeEducationSessionObservable

    /**
     * This service never pushes into the information service's stream; it writes links to the
     * database only.
     */
    override val selectedLearningTagsObservable: Observable<DiffedResult<ValvoLiaDescriptor>> =
        informationService
            .learningTagsObservable
            .scanDiffDescriptors()

    /**
     * Being a PublishRelay, it does not replay, so a refresh called before onStart subscribes is
     * dropped.
     */
    private val requestLearningTagsRelay = PublishRelay.create<Unit>()

    /**
     * Also a PublishRelay, so setSelected calls made before onStart are lost rather than replayed.
     */
    private val selectValvoLiaRelay = PublishRelay.create<Pair<ValvoLiaDescriptor, Boolean>>()

    override fun onStart() {
        // The child services are started here and stopped in onStop, so their lifetimes follow
        // this service.
        rootFolderService.start()
        searchService.start()

        // Both streams wait for a non-null session, so nothing goes ahead while no session is
        // active.
        val databaseObservable = sessionObservable.filterNull().map { it.database }
        val apiObservable = sessionObservable.filterNull().map { it.api }

        val centreObservable =
            informationService.centreObservable
                .map { it.centreDescriptor }
                .distinctUntilChanged()

        // A request that reaches switchMap abandons any earlier inner fetch still running.
        // catchDataErrorOptionalInto sits inside the switchMap, so the errors it handles do not
        // reach and end this outer request stream.
        requestLearningTagsRelay
            .filterNoActivity(activityIndicator)
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .switchMap {
                // zip pairs the first api with the first centre and take(1) stops there, so one
                // request leads to exactly one fetch even if the session or centre changes later.
                Observable
                    .zip(apiObservable, centreObservable) { api, centre -> api to centre }
                    .take(1)
                    .switchMap { (api, centre) ->
                        api
                            .learningSets
                            .index(centre.id)
                            .subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                            .map {
                                // The centre is carried along so the response is stored under the
                                // centre it was fetched for.
                                centre to it
                            }
                    }
                    .switchMap { data ->
                        databaseObservable.take(1).map {
                            // The database is taken once; if no session is active at that moment,
                            // this waits for the next one.
                            Triple(
                                it,
                                data.first,
                                data.second
                            )
                        }
                    }
                    .map { (database, centre, response) ->
                        val savable = response.databaseSavable(centre)
                        // Replace the centre's stored learning tag tree with the fetched one
                        database.transaction {
                            // The order matters: ValvoLia rows are trimmed and this centre's links
                            // are marked before the save, and links are trimmed after it. All four
                            // steps share one transaction, so an exception rolls back every one.
                            database.valvoLiaQueries.trim()
                            database.valvoLiaValvoLiaQueries.markForTrim(centre.id)
                            savable.save(database)
                            database.valvoLiaValvoLiaQueries.trim()
                        }
                    }
                    .trackActivity(activityIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }
            .subscribe()
            .autoDispose(this)

        // share gives the insert and delete chains below a single upstream subscription to the
        // relay.
        val selectionObservable = selectValvoLiaRelay.observeOn(backgroundScheduler).share()

        selectionObservable
            .filter { it.second }
            .map { it.first }
            .switchMap { descriptor ->
                databaseObservable
                    .take(1)
                    .map { descriptor to it }
            }
            .subscribe {

                val descriptor = it.first
                val database = it.second

                // Exceptions are caught here because one thrown from the subscribe lambda would
                // end this subscription and stop later selections.
                try {
                    database.transaction {

                        // Appends after the story's current last position. With no links the query
                        // yields null, which is mapped to -1, so the first link gets index 0; with
                        // a maximum of 4, the new link gets 5.
                        val insertIndex = database
                            .dorroTiaValvoLiaQueries
                            .maxInsertionIndex(dorroTiaDescriptor.id) { position -> position ?: -1L }
                            .executeAsOne()

                        database.dorroTiaValvoLiaQueries.insert(
                            DorroTiaValvoLia(
                                dorroTiaDescriptor.id,
                                descriptor.id,
                                insertIndex + 1
                            )
                        )
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Failed to insert learning tag ${descriptor.id} into story $dorroTiaDescriptor")
                }
            }
            .autoDispose(this)

        // Deselection deletes the story's link to the tag. Selections and deselections are
        // delivered in order on one background worker shared by both subscriptions.
        selectionObservable
            .filter { !it.second }
            .map { it.first }
            .switchMap { descriptor ->
                databaseObservable
                    .take(1)
                    .map { descriptor to it }
            }
            .subscribe {

                val descriptor = it.first
                val database = it.second

                try {
                    database.transaction {
                        // Deletes only the link keyed by this story's id and the descriptor id; no
                        // other link's index is changed here.
                        database.dorroTiaValvoLiaQueries.delete(
                            dorroTiaDescriptor.id,
                            descriptor.id
                        )
                    }
                } catch (e: Exception) {
                    Timber.e(e, "Failed to remove learning tag ${descriptor.id} from story $dorroTiaDescriptor")
                }
            }
            .autoDispose(this)
    }

    override fun onStop() {
        rootFolderService.stop()
        searchService.stop()
        // Cleared so a restarted service does not show the previous failure.
        errorRelay.accept(Optional.empty())
    }

    /**
     * Looks the descriptor up in the information service's map rather than in a folder. It emits
     * only when that preview changes and skips values where it is absent.
     */
    override fun valvoLiaPreviewObservable(descriptor: ValvoLiaDescriptor): Observable<EditorValvoLiaPreview> =
        informationService
            .learningTagsObservable
            .map { it.map[descriptor].toOptional() }
            .filterNull()
            .distinctUntilChanged()

    /**
     * Only queues the change; the database write happens later on the background scheduler, and
     * only after onStart has subscribed.
     */
    override fun setSelected(descriptor: ValvoLiaDescriptor, selected: Boolean) {

        selectValvoLiaRelay.accept(
            descriptor to selected
        )
    }

    /**
     * Feeds the fetch chain set up in onStart; a request made before that is not kept.
     */
    override fun refresh() {
        this.requestLearningTagsRelay.accept(Unit)
    }
}
