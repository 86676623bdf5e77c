/*
 * Keeps an editable, ordered list of the children chosen for one story and lists candidate
 * children from the session database, narrowed by the active classroom and a search filter.
 * Callers send intents through the public setters (filter, select one, select all, commit, reset,
 * refresh), and each one goes into a relay. onStart wires every relay to a subscription that
 * rewrites localSelectedChildrenRelay or availableChildrenRelay while holding a lock on this
 * instance. The working list is seeded from informationService.childrenObservable and replaced
 * again on resetChanges; commitChanges writes it to the database. Most intent relays are
 * PublishRelays, so an intent sent before onStart subscribes is dropped.
 */
package renlabex.data.service.story.editor.child

import android.content.Context

import app.cash.sqldelight.rx3.toObservable

import centre.data.Centre
import centre.data.ChildrenInCentre

import child.data.SearchInCentre
import child.data.SearchInClassroom

import classroom.data.ChildrenInRoom

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay

import dorroTia.data.DorroTiaChild

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import java.util.Optional

import renlabex.data.html.HtmlParser
import renlabex.data.service.DataError
import renlabex.data.service.ReferenceCountedFeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.centre.CentreInformationService
import renlabex.data.service.centre.centreDescriptor
import renlabex.data.service.feature.centre.isAllDefault
import renlabex.data.service.replayingShareForever
import renlabex.data.service.select.children.SelectChildrenService
import renlabex.data.service.story.editor.StoriesEditorInformationService
import renlabex.data.service.story.editor.entity.ConcreteDorroTiaChildPreview
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.story.editor.entity.DorroTiaDescriptor
import renlabex.data.service.story.editor.entity.storyDisplaySubtitle
import renlabex.data.service.user.ChildDescriptor
import renlabex.data.service.user.ConcreteChildPreview
import renlabex.data.service.user.ConcreteChildPreviewRow
import renlabex.data.session.EducationSession
import renlabex.data.session.activeEducationSessionObservable
import renlabex.data.session.SessionService
import renlabex.utility.Quad
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToListAdapted
import renlabex.utility.extension.fts5FuzzyQueryPattern
import renlabex.utility.extension.unwrap

import timber.log.Timber

/**
 * centreInformationServiceFactory is not stored as a field; it is only read while
 * centreInformationServiceObservable is built during construction.
 */
class StoriesEditorSelectChildrenServiceImpl(
    private val context: Context,
    private val sessionService: SessionService,
    private val informationService: StoriesEditorInformationService,
    override val classroomService: EditorClassroomService,
    private val htmlParser: HtmlParser,
    private val backgroundScheduler: Scheduler,
    centreInformationServiceFactory: CentreInformationService.Factory,
) : ReferenceCountedFeatureScopedService(),
    SelectChildrenService<EditorChildPreview> {

    fun interface Factory {

        fun create(
            informationService: StoriesEditorInformationService,
        ): StoriesEditorSelectChildrenServiceImpl
    }

    /**
     * Starts as an empty string and only ever receives non-null values, because setFilter turns
     * null into an empty string, so the non-null assertion in the filter getter holds.
     */
    private val filterStringRelay = BehaviorRelay.createDefault("")

    override val filter: String
        get() = filterStringRelay.value!!
    override fun setFilter(filter: String?) {
        filterStringRelay.accept(filter.orEmpty())
    }

    /**
     * Holds the candidate children for the current database, classroom and filter, keyed by
     * descriptor; onStop sets it back to empty.
     */
    internal val availableChildrenRelay =
        BehaviorRelay.createDefault<ServiceValues<ChildDescriptor, EditorChildPreview>>(ServiceValues.empty())

    /**
     * The uncommitted selection, in order; on commit each child's position in this list is stored
     * as its index.
     */
    internal val localSelectedChildrenRelay = BehaviorRelay.createDefault<List<ChildDescriptor>>(
        listOf(),
    )

    /**
     * Each event pairs the toggled child with true to add it or false to remove it.
     */
    private val selectChildRelay = PublishRelay.create<Pair<ChildDescriptor, Boolean>>()
    private val selectAllChildrenRelay = PublishRelay.create<Boolean>()

    private val commitChangesRelay = PublishRelay.create<Unit>()
    private val resetChangesRelay = PublishRelay.create<Unit>()

    private val refreshRequestedRelay = PublishRelay.create<Unit>()

    private val dorroTiaDescriptor: DorroTiaDescriptor = informationService.dorroTiaDescriptor

    private val sessionObservable: Observable<Optional<EducationSession>> =
        sessionService.activeEducationSessionObservable

    private val centreObservable: Observable<Centre> = informationService.centreObservable
        .distinctUntilChanged()

    /**
     * Emits an empty Optional while there is no active session; otherwise emits a service for each
     * distinct centre descriptor, so a new centre object with the same descriptor does not create
     * a new lookup. Three consumers read it: workingObservable, errorObservable and refresh.
     */
    private val centreInformationServiceObservable: Observable<Optional<CentreInformationService>> =
        sessionObservable
            .switchMap { optionalSession ->
                val session = optionalSession.unwrap()
                if (session == null) {
                    Observable.just(Optional.empty<CentreInformationService>())
                } else {
                    centreObservable
                        .map { centre -> centre.centreDescriptor }
                        .distinctUntilChanged()
                        .switchMap(CentreInformationLookup(centreInformationServiceFactory, session))
                }
            }
            .replayingShareForever(this)

    /**
     * Reports false when there is no centre service, so the busy state ends as soon as the session
     * ends.
     */
    override val workingObservable: Observable<Boolean> = centreInformationServiceObservable
        .switchMap { optionalService ->
            optionalService.unwrap()?.workingObservable ?: Observable.just(false)
        }
        .distinctUntilChanged()

    override val errorObservable: Observable<Optional<DataError>> =
        centreInformationServiceObservable
            .switchMap { optionalService ->
                optionalService.unwrap()?.errorObservable ?: Observable.just(Optional.empty<DataError>())
            }

    /**
     * Builds each editor preview from a database row, handing it the live selection relay and both
     * restriction streams rather than fixed snapshots.
     */
    internal val childCreatorClosure = { child: ConcreteChildPreview ->
        ConcreteDorroTiaChildPreview.from(
            child,
            context,
            htmlParser,
            localSelectedChildrenRelay,
            informationService.disallowedInGroupStoriesObservable,
            informationService.unconsentedChildrenObservable,
        )
    }

    override val filteringContentObservable: Observable<Boolean> = filterStringRelay
        .map { filterString -> filterString.isNotEmpty() }
        .distinctUntilChanged()

    override val childrenObservable: Observable<List<ChildDescriptor>> = availableChildrenRelay
        .map { values -> values.descriptors() }
        .distinctUntilChanged()

    /**
     * Unlike the other derived streams, this one has no distinctUntilChanged, so every new
     * candidate list emits its count even when the count is unchanged.
     */
    override val itemCountObservable: Observable<Int> = availableChildrenRelay
        .map { values -> values.count() }

    override val selectedChildrenCountObservable: Observable<Int> = localSelectedChildrenRelay
        .map { children -> children.size }
        .distinctUntilChanged()

    override fun onStart() {
        classroomService.start()

        // Sessions that arrive as empty Optionals are dropped, so the queries and commits below
        // only ever see a real database.
        val databaseObservable = sessionObservable
            .filterNull()
            .map { session -> session.database }
        val activeClassroomObservable = classroomService.activeClassroomObservable

        // Each step uses switchMap, so a new database, classroom or filter pattern cancels the
        // query still running and starts a new one. distinctUntilChanged on the pattern stops a
        // re-query when two filter strings produce the same pattern.
        databaseObservable
            .switchMap { database ->
                activeClassroomObservable
                    .map { classroomDescriptor ->
                        database to classroomDescriptor
                    }
            }
            .switchMap { (database, classroomDescriptor) ->
                filterStringRelay
                    .map { filterString -> filterString.fts5FuzzyQueryPattern }
                    .distinctUntilChanged()
                    .map { filterKey -> Triple(database, classroomDescriptor, filterKey) }
            }
            .switchMap { (database, classroomDescriptor, filterKey) ->
                val source = if (classroomDescriptor.isAllDefault) {
                    // Picks one of four queries. The all-children default classroom with an empty
                    // pattern lists the whole centre, and with a pattern it runs a centre search.
                    // A specific room with an empty pattern lists the room by its id, and with a
                    // pattern it runs a room search.
                    if (filterKey.isEmpty()) {
                        database.centreChildQueries
                            .childrenInCentre(classroomDescriptor.centreId)
                            .toObservable(backgroundScheduler)
                            .mapToListAdapted<ChildrenInCentre, ConcreteChildPreviewRow>()
                    } else {
                        database.childQueries
                            .searchInCentre(
                                filterKey,
                                classroomDescriptor.centreId
                            )
                            .toObservable(backgroundScheduler)
                            .mapToListAdapted<SearchInCentre, ConcreteChildPreviewRow>()
                    }
                } else {
                    if (filterKey.isEmpty()) {
                        database.classroomChildQueries
                            .childrenInRoom(classroomDescriptor.id)
                            .toObservable(backgroundScheduler)
                            .mapToListAdapted<ChildrenInRoom, ConcreteChildPreviewRow>()
                    } else {
                        database.childQueries
                            .searchInClassroom(
                                filterKey,
                                classroomDescriptor.id
                            )
                            .toObservable(backgroundScheduler)
                            .mapToListAdapted<SearchInClassroom, ConcreteChildPreviewRow>()
                    }
                }

                // Each row becomes an editor preview built by the closure.
                source.map(ChildPreviewListMapper(this))
            }
            .map { childrenList -> ServiceValues<ChildDescriptor, EditorChildPreview>(childrenList) { it.childDescriptor } }
            .subscribe(availableChildrenRelay)
            .autoDispose(this)

        val disallowedInGroupStoriesObservable = informationService.disallowedInGroupStoriesObservable
        val unconsentedChildrenObservable = informationService.unconsentedChildrenObservable

        // Takes a snapshot of both restriction sets at the moment of the toggle. switchMap means a
        // newer toggle cancels an older one whose snapshot has not yet arrived.
        selectChildRelay
            .switchMap { (childToggled, toggleValue) ->
                disallowedInGroupStoriesObservable
                    .take(1)
                    .zipWith(unconsentedChildrenObservable.take(1)) { disallowed, unconsented ->
                        Quad(childToggled, toggleValue, disallowed, unconsented)
                    }
            }
            .observeOn(backgroundScheduler)
            .subscribe { (childToggled, toggleValue, disallowInGroupStories, unconsentedChildren) ->
                synchronized(this) {
                    // Copies the relay value, changes the copy and publishes it under the lock, so
                    // this update cannot overwrite changes made at the same time by the
                    // select-all, deselect-all or reset subscriptions.
                    val localChildren = localSelectedChildrenRelay.value!!.toMutableList()

                    if (toggleValue) {
                        localChildren.insertChild(
                            child = childToggled,
                            disallowInGroupStories = disallowInGroupStories,
                            unconsentedChildren = unconsentedChildren,
                        )
                        localSelectedChildrenRelay.accept(localChildren)
                    } else {
                        // insertChild never adds a duplicate, so removing the first match removes
                        // the child completely; a child that is not in the list is ignored and
                        // nothing is published.
                        val index = localChildren.indexOf(childToggled)
                        if (index != -1) {
                            localChildren.removeAt(index)
                            localSelectedChildrenRelay.accept(localChildren)
                        }
                    }

                    Unit
                }
            }
            .autoDispose(this)

        // Only true events reach this branch. It reads one snapshot of the restrictions and of the
        // candidates currently listed, which means the ones matching the filter.
        selectAllChildrenRelay
            .filter { value -> value }
            .switchMap {
                Observable.zip(
                    disallowedInGroupStoriesObservable.take(1),
                    unconsentedChildrenObservable.take(1),
                    childrenObservable.take(1),
                ) { disallow, unconsented, children ->
                    Triple(
                        disallow,
                        unconsented,
                        children,
                    )
                }
            }
            .subscribe { (disallowInGroupStories, unconsentedChildren, availableChildren) ->
                synchronized(this) {
                    val localChildrenMutable = localSelectedChildrenRelay.value!!.toMutableList()
                    // Insert an eligible child first so that group restrictions are judged against it
                    availableChildren.find { availableChild ->
                        disallowInGroupStories.contains(availableChild).not() &&
                            unconsentedChildren.contains(availableChild).not()
                    }?.let { firstEligibleChild ->
                        localChildrenMutable.insertChild(
                            child = firstEligibleChild,
                            disallowInGroupStories = disallowInGroupStories,
                            unconsentedChildren = unconsentedChildren,
                        )
                    }
                    // Adds the remaining candidates in list order, and insertChild skips the child
                    // that was already inserted. For example, with candidates [A, B, C], A
                    // disallowed and an empty selection, the find step inserts B, the loop skips A
                    // and B, and C is appended, giving [B, C]. Without the find step, A would be
                    // inserted first, and because a single disallowed child blocks every later
                    // child, the result would be just [A].
                    availableChildren.forEach { child ->
                        localChildrenMutable.insertChild(
                            child = child,
                            disallowInGroupStories = disallowInGroupStories,
                            unconsentedChildren = unconsentedChildren,
                        )
                    }
                    localSelectedChildrenRelay.accept(localChildrenMutable)
                    Unit
                }
            }
            .autoDispose(this)

        // Deselecting removes only the candidates shown right now, so children selected under
        // another filter or classroom stay selected.
        selectAllChildrenRelay
            .filter { it.not() }
            .switchMap {
                activeClassroomObservable
                    .take(1)
                    .switchMap { childrenObservable.take(1) }
            }
            .subscribe { availableChildren ->
                synchronized(this) {
                    localSelectedChildrenRelay.accept(
                        localSelectedChildrenRelay
                            .value!!
                            .filter { it !in availableChildren },
                    )
                }
            }
            .autoDispose(this)

        // Each new list from the information service replaces the working selection at once,
        // through startWith. Later resetChanges events replace it again with that same list, which
        // throws away uncommitted edits.
        informationService
            .childrenObservable
            .switchMap { children ->
                resetChangesRelay
                    .startWith(Observable.just(Unit))
                    .map { children.descriptors() }
            }
            .subscribe { children ->
                synchronized(this) {
                    localSelectedChildrenRelay.accept(children)
                    Unit
                }
            }
            .autoDispose(this)

        // Commits a snapshot that pairs the first database with the current selection; switchMap
        // drops an earlier commit that has not yet gathered its snapshot.
        commitChangesRelay
            .observeOn(backgroundScheduler)
            .switchMap {
                databaseObservable
                    .take(1)
                    .switchMap { database ->
                        localSelectedChildrenRelay
                            .take(1)
                            .map { children -> database to children }
                    }
            }
            .subscribe { (database, children) ->
                synchronized(this) {
                    try {
                        // Deleting all of the story's child rows and then inserting the list with
                        // its positions keeps the stored order equal to the list order. The
                        // subtitle is then computed from the same list inside the same
                        // transaction.
                        database.transaction {
                            database.dorroTiaChildQueries
                                .delete(dorroTiaDescriptor.id)

                            children.forEachIndexed { index, childDescriptor ->
                                database.dorroTiaChildQueries
                                    .insert(
                                        DorroTiaChild(
                                            dorroTiaDescriptor.id,
                                            childDescriptor.id,
                                            index.toLong(),
                                        ),
                                    )
                            }

                            database.dorroTiaQueries
                                .updateDisplaySubtitle(
                                    context.storyDisplaySubtitle(children, database),
                                    dorroTiaDescriptor.id,
                                )
                        }
                    } catch (exception: Exception) {
                        Timber.e(exception, "Failed to commit child selection changes")
                    }
                    Unit
                }
            }
            .autoDispose(this)

        // Does nothing when there is no session, because then the Optional holds no service.
        refreshRequestedRelay
            .switchMap { centreInformationServiceObservable.take(1) }
            .subscribe { optionalService ->
                optionalService.unwrap()?.refresh()
            }
            .autoDispose(this)
    }

    /**
     * Clears the filter and candidates but leaves localSelectedChildrenRelay as it is.
     */
    override fun onStop() {
        classroomService.stop()
        filterStringRelay.accept("")
        availableChildrenRelay.accept(ServiceValues.empty())
    }

    /**
     * Emits only while the descriptor is among the current candidates; after a change of filter or
     * classroom removes the child, this stream goes silent instead of emitting null.
     */
    override fun childPreviewObservable(
        descriptor: ChildDescriptor,
    ): Observable<EditorChildPreview> = availableChildrenRelay
        .map { children -> Optional.ofNullable(children.map[descriptor]) }
        .filterNull()

    override fun setSelected(
        descriptor: ChildDescriptor,
        selected: Boolean,
    ) {
        selectChildRelay.accept(descriptor to selected)
    }

    override fun setAll(selected: Boolean) {
        selectAllChildrenRelay.accept(selected)
    }

    /**
     * Appends a child unless a rule rejects it. A child in disallowInGroupStories can be added
     * only to an empty list. A list holding a single disallowed child accepts nothing more.
     * Unconsented children and duplicates are never added.
     */
    private fun MutableList<ChildDescriptor>.insertChild(
        child: ChildDescriptor,
        disallowInGroupStories: Set<ChildDescriptor>,
        unconsentedChildren: Set<ChildDescriptor>,
    ) {
        // The checks run in order. For example, with the list [D] and D disallowed, adding E is
        // skipped by the size-one check. With the list [E, F] and D disallowed, adding D is
        // skipped by the first check.
        when {
            isNotEmpty() &&
                (
                    child in disallowInGroupStories ||
                        (size == 1 && first() in disallowInGroupStories)
                    ) -> Unit

            child in unconsentedChildren -> Unit
            child in this -> Unit
            else -> add(child)
        }
    }

    override fun refresh() {
        refreshRequestedRelay.accept(Unit)
    }

    override fun commitChanges() {
        commitChangesRelay.accept(Unit)
    }

    override fun resetChanges() {
        resetChangesRelay.accept(Unit)
    }
}
