/*
 * Keeps a story draft's learning tags in the local database. A refresh fetches the centre's
 * learning sets from the API, flattens the nested items into tag rows and parent-child link rows,
 * and writes them in one transaction. Selecting or deselecting a tag inserts or deletes a link
 * between the draft and that tag. Both paths wait for an active session's database, and the
 * refresh path reports progress through activityIndicator and failures through errorRelay. onStart
 * must run before refresh or setSelected, because the relays those calls feed do not keep events
 * for later subscribers.
 */
package renlabex.data.service.story.editor.tag

import valvoLia.data.ValvoLia
import valvoLia.data.ValvoLiaValvoLia
import renlabex.Database
import renlabex.data.api.entity.LearningItem
import renlabex.data.api.entity.LearningSetsResponse
import renlabex.data.persistence.database.entity.DatabaseSavable
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import dorroTia.data.DorroTiaValvoLia
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Optional
import renlabex.data.api.util.Api
import renlabex.data.service.DataError
import renlabex.data.service.ReferenceCountedFeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.data.service.centre.centreDescriptor
import renlabex.data.service.story.editor.StoriesEditorInformationService
import renlabex.data.service.story.editor.entity.EditorValvoLiaPreview
import renlabex.data.service.story.editor.entity.DorroTiaDescriptor
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.scanDiffDescriptors
import renlabex.utility.extension.rx.trackActivity
import timber.log.Timber

/**
 * Builds a deferred writer for a whole learning-sets response. Each top-level item is flattened
 * under the root descriptor's id, with its list position as the insertion index, so items A and B
 * get indexes 0 and 1. When save runs, all tag rows are inserted before all link rows.
 */
internal fun LearningSetsResponse.databaseSavable(centre: CentreDescriptor): DatabaseSavable {
    val rootDescriptor: ValvoLiaDescriptor = ValvoLiaDescriptor.rootDescriptor
    val structures: List<Pair<List<ValvoLia>, List<ValvoLiaValvoLia>>> =
        learningSets.mapIndexed { index, learningItem ->
            learningItem.databaseStructures(
                parentId = rootDescriptor.id,
                centreId = centre.id,
                insertionIndex = index.toLong()
            )
        }
    val tags: MutableList<ValvoLia> = mutableListOf()
    val tagTags: MutableList<ValvoLiaValvoLia> = mutableListOf()
    tags.addAll(structures.flatMap { it.first })
    tagTags.addAll(structures.flatMap { it.second })

    return DatabaseSavable { database: Database ->
        tags.forEach { innerTag -> database.valvoLiaQueries.insert(innerTag) }
        tagTags.forEach { innerTagTag -> database.valvoLiaValvoLiaQueries.insert(innerTagTag) }
    }
}

/**
 * Flattens one item and its descendants depth-first into one tag row per item and one link row
 * tying each item to its parent at its position among siblings. For example, an item with two
 * children yields three tags and three links, with the children linked to this item's id at
 * indexes 0 and 1.
 */
internal fun LearningItem.databaseStructures(
    parentId: String,
    centreId: String,
    insertionIndex: Long
): Pair<List<ValvoLia>, List<ValvoLiaValvoLia>> {
    val tag: ValvoLia =
        ValvoLia(id, name, description, type)
    val tagTag: ValvoLiaValvoLia =
        ValvoLiaValvoLia(parentId, id, centreId, insertionIndex)

    var tags: List<ValvoLia> = mutableListOf(tag)
    var tagTags: List<ValvoLiaValvoLia> = mutableListOf(tagTag)

    // A null children list ends the recursion; an empty list adds nothing.
    val childItems: List<LearningItem>? = children
    if (childItems != null) {
        val structures: List<Pair<List<ValvoLia>, List<ValvoLiaValvoLia>>> =
            childItems.mapIndexed { index, learningItem ->
                learningItem.databaseStructures(
                    parentId = id,
                    centreId = centreId,
                    insertionIndex = index.toLong()
                )
            }
        val tagsPass: MutableList<ValvoLia> = mutableListOf()
        val tagTagsPass: MutableList<ValvoLiaValvoLia> = mutableListOf()
        tagsPass.addAll(structures.flatMap { pair -> pair.first })
        tagTagsPass.addAll(structures.flatMap { pair -> pair.second })
        tags += tagsPass
        tagTags += tagTagsPass
    }

    return tags to tagTags
}

/**
 * Holds no tag data itself: it reads the session and the information service and writes straight
 * to the database, while selected tags and previews are read from
 * informationService.learningTagsObservable.
 */
class StoriesEditorLearningTagsServiceImpl(
    private val sessionService: SessionService,

    override val rootFolderService: StoriesEditorLearningTagsFolderService,

    override val searchService: StoriesEditorLearningTagsSearchService,

    private val informationService: StoriesEditorInformationService,

    private val backgroundScheduler: Scheduler
) : ReferenceCountedFeatureScopedService(), StoriesEditorLearningTagsService {

    internal val activityIndicator = ActivityIndicator()
    /**
     * Starts empty and is cleared at the start of each refresh and on stop, so an old failure does
     * not outlive a new attempt.
     */
    internal val errorRelay = BehaviorRelay.createDefault(Optional.empty<DataError>())

    /**
     * Fed by refresh; as a PublishRelay it drops any request made before onStart subscribes to it.
     */
    private val requestLearningTagsRelay = PublishRelay.create<Unit>()
    /**
     * Carries each (tag, selected) request from setSelected to the two writer streams built in
     * onStart.
     */
    private val selectValvoLiaRelay = PublishRelay.create<Pair<ValvoLiaDescriptor, Boolean>>()

    override val dorroTiaDescriptor = informationService.dorroTiaDescriptor

    override val workingObservable: Observable<Boolean> = activityIndicator.asObservable()
    override val errorObservable: Observable<Optional<DataError>> = errorRelay

    private val sessionObservable = sessionService.activeEducationSessionObservable

    override val selectedLearningTagsObservable: Observable<DiffedResult<ValvoLiaDescriptor>> = informationService.learningTagsObservable
        .scanDiffDescriptors()

    override fun onStart() {
        rootFolderService.start()
        searchService.start()

        // Both derived streams skip emissions while no education session is active, so work waits
        // for a session instead of failing.
        val databaseObservable = sessionObservable
            .filterNull()
            .map { it.database }

        val apiObservable = sessionObservable
            .filterNull()
            .map { it.api }

        val centreDescriptorObservable = informationService.centreObservable
            .map { it.centreDescriptor }
            .distinctUntilChanged()

        requestLearningTagsRelay
            .filterNoActivity(activityIndicator)
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .switchMap {
                // zip pairs the API and centre streams, and take(1) stops after the first pair, so
                // each refresh makes one index call with the first API and centre values those
                // streams emit.
                Observable
                    .zip(
                        apiObservable,
                        centreDescriptorObservable,
                        { api: Api, centreDescriptor: CentreDescriptor ->
                            api to centreDescriptor
                        }
                    )
                    .take(1)
                    .switchMap { (api: Api, centreDescriptor: CentreDescriptor) ->
                        api
                            .learningSets
                            .index(centreDescriptor.id)
                            .subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                            .map { centreDescriptor to it }
                    }
                    .switchMap { (centreDescriptor: CentreDescriptor, response: LearningSetsResponse) ->
                        databaseObservable
                            .take(1)
                            .map { Triple(it, centreDescriptor, response) }
                    }
                    .map { (database: Database, centreDescriptor: CentreDescriptor, response: LearningSetsResponse) ->
                        val savable = response.databaseSavable(centreDescriptor)

                        // Replace the centre's stored learning tags with the fetched set
                        database.transaction {
                            // The four steps share one transaction, so an exception from any of
                            // them aborts the whole replacement and surfaces through
                            // catchDataErrorOptionalInto. markForTrim is limited to this centre's
                            // id, while neither trim call takes a centre.
                            database
                                .valvoLiaQueries
                                .trim()

                            database
                                .valvoLiaValvoLiaQueries
                                .markForTrim(centre_id = centreDescriptor.id)

                            savable.save(database)

                            database
                                .valvoLiaValvoLiaQueries
                                .trim()
                        }
                    }
                    .trackActivity(activityIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }
            .subscribe()
            .autoDispose(service = this)

        // Selections and deselections are delivered in order on one background worker shared by
        // both streams, so a tag toggled quickly has its insert and delete applied in order. Each
        // stream is a switchMap, so a newer event of the same kind replaces one still waiting for
        // the database.
        val selectionObservable = selectValvoLiaRelay.observeOn(backgroundScheduler).share()

        // Insert path: only selected=true events reach here, and the tag is appended after the
        // story's current highest insertion index.
        selectionObservable
            .filter { (_: ValvoLiaDescriptor, selected: Boolean) -> selected }
            .map { (descriptor: ValvoLiaDescriptor, _: Boolean) -> descriptor }
            .switchMap { descriptor ->
                databaseObservable
                    .take(1)
                    .map { database -> descriptor to database }
            }
            .subscribe { (descriptor: ValvoLiaDescriptor, database: Database) ->
                try {
                    database.transaction {
                        // Reading the maximum and inserting inside one transaction ties the new
                        // index to the rows present at insert time; with tags at indexes 0 to 4,
                        // the new link gets 5.
                        val maxInsertionIndex = database
                            .dorroTiaValvoLiaQueries
                            .maxInsertionIndex(editor_story_id = dorroTiaDescriptor.id)
                            .executeAsOne()

                        database
                            .dorroTiaValvoLiaQueries
                            .insert(
                                dorroTiaValvoLia = DorroTiaValvoLia(
                                    editor_story_id = dorroTiaDescriptor.id,
                                    learning_tag_id = descriptor.id,
                                    insertion_index = maxInsertionIndex + 1
                                )
                            )
                    }
                } catch (e: Exception) {
                    // A failed insert is only logged: no error reaches errorRelay, and the stream
                    // keeps running for later selections.
                    Timber.e(e, "Failed to insert learning tag $descriptor.id into story $dorroTiaDescriptor")
                }
            }
            .autoDispose(service = this)

        // Delete path: selected=false events remove the story-tag link, and the insertion indexes
        // of the remaining links are not rewritten, so deleting index 2 from 0 to 3 leaves 0, 1
        // and 3.
        selectionObservable
            .filter { (_: ValvoLiaDescriptor, selected: Boolean) -> !selected }
            .map { (descriptor: ValvoLiaDescriptor, _: Boolean) -> descriptor }
            .switchMap { descriptor ->
                databaseObservable
                    .take(1)
                    .map { database -> descriptor to database }
            }
            .subscribe { (descriptor: ValvoLiaDescriptor, database: Database) ->
                try {
                    database.transaction {
                        database
                            .dorroTiaValvoLiaQueries
                            .delete(
                                editor_story_id = dorroTiaDescriptor.id,
                                learning_tag_id = descriptor.id
                            )
                    }
                } catch (e: Exception) {
                    // As with inserts, failures are logged and swallowed.
                    Timber.e(e, "Failed to remove learning tag $descriptor.id from story $dorroTiaDescriptor")
                }
            }
            .autoDispose(service = this)
    }

    /**
     * Stops both sub-services and clears any error; the subscriptions made in onStart are
     * registered with autoDispose rather than disposed here.
     */
    override fun onStop() {
        rootFolderService.stop()
        searchService.stop()

        errorRelay.accept(Optional.empty())
    }

    /**
     * Looks up the descriptor in each emitted tag index and skips emissions where it is absent, as
     * well as repeats of an equal preview, so a tag removed from the index simply stops updating
     * this stream.
     */
    override fun valvoLiaPreviewObservable(descriptor: ValvoLiaDescriptor): Observable<EditorValvoLiaPreview> = informationService.learningTagsObservable
        .map { valvoLiaPreviewIndex -> valvoLiaPreviewIndex.map[descriptor].toOptional() }
        .filterNull()
        .distinctUntilChanged()

    /**
     * Only queues the request: the write happens later on the background scheduler, and nothing
     * happens if onStart has not run.
     */
    override fun setSelected(descriptor: ValvoLiaDescriptor, selected: Boolean) = selectValvoLiaRelay.accept(
        descriptor to selected
    )

    override fun refresh() = requestLearningTagsRelay.accept(Unit)
}
