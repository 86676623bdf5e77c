/*
 * Keeps the story editor's working selection of children and groups for one story group, and
 * writes it to the local database only when a commit is requested. Streams built in onStart load
 * previews for the active centre or classroom from the database, narrowed by the filter string,
 * into availableChildrenRelay. Selection requests, commits, resets and refreshes arrive through
 * relays and are handled by subscriptions that onStart creates, so calls made before onStart do
 * nothing. localSelectedChildrenRelay holds the shared selection, and every stream that changes it
 * does so inside synchronized(this). onStop clears the filter and the loaded list but keeps the
 * selection.
 */
package com.renlabex.education.android.data.service.story.editor.child

import android.content.Context

import app.cash.sqldelight.rx3.asObservable

import centre.data.ChildrenInCentre

import child.data.SearchInCentre
import child.data.SearchInClassroom

import classroom.data.ChildrenInRoom

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.ReferenceCountedFeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.replayingShareForever
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.Quad
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToListAdapted
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.centre.CentreInformationService
import com.renlabex.education.android.data.service.feature.centre.isAllDefault
import com.renlabex.education.android.data.service.select.children.SelectChildrenService
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInformationService
import com.renlabex.education.android.data.service.story.editor.entity.ConcreteDorroTiaChildPreview
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import com.renlabex.education.android.data.service.story.index.ConcreteChildPreview
import com.renlabex.education.android.data.service.story.index.ConcreteChildPreviewRow
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import timber.log.Timber

/**
 * centreInformationServiceFactory is used only while the properties below are initialised and is
 * not kept as a field.
 */
class StoriesEditorSelectChildrenServiceImpl constructor(
    private val context: Context,
    private val sessionService: SessionService,
    private val informationService: StoriesEditorInformationService,
    override val classroomService: EditorClassroomService,
    private val htmlParser: HtmlParser,
    private val backgroundScheduler: Scheduler,
    centreInformationServiceFactory: CentreInformationService.Factory
) : ReferenceCountedFeatureScopedService(),
    SelectChildrenService<EditorChildPreview> {

    /**
     * An empty string means no filtering: filteringContentObservable reports false and onStart
     * queries the full centre or classroom list.
     */
    private val filterStringRelay = BehaviorRelay.createDefault("")

    /**
     * Holds the latest loaded previews. childrenObservable, itemCountObservable,
     * childPreviewObservable and the select-all handlers all read it, and onStop resets it to
     * ServiceValues.empty().
     */
    private val availableChildrenRelay =
        BehaviorRelay.createDefault<ServiceValues<ChildDescriptor, EditorChildPreview>>(ServiceValues.empty())

    /**
     * Working selection, kept in insertion order because new entries are only ever appended. It
     * can hold group descriptors as well as children, and nothing here reaches the database until
     * commitChanges.
     */
    private val localSelectedChildrenRelay = BehaviorRelay.createDefault<List<ChildDescriptor>>(emptyList())

    /**
     * PublishRelays keep no value, so a request made while onStart's subscriptions are not active
     * is lost.
     */
    private val selectChildRelay = PublishRelay.create<Pair<ChildDescriptor, Boolean>>()
    private val selectAllChildrenRelay = PublishRelay.create<Boolean>()

    /**
     * These relays carry no data. Each accept only triggers the matching handler in onStart.
     */
    private val commitChangesRelay = PublishRelay.create<Unit>()
    private val resetChangesRelay = PublishRelay.create<Unit>()
    private val refreshRequestedRelay = PublishRelay.create<Unit>()

    /**
     * Read once at construction. Every commit writes into the group, story and editor type that
     * this descriptor names.
     */
    private val dorroTiaDescriptor = informationService.dorroTiaDescriptor

    private val sessionObservable =
        sessionService.getActiveEducationSessionObservable()

    private val centreObservable =
        informationService.centreObservable
            .distinctUntilChanged()

    /**
     * Builds a new CentreInformationService whenever the session or the centre descriptor changes,
     * and switchMap drops the previous one. With no active session it emits an empty Optional, so
     * the working, error and refresh streams can fall back.
     */
    private val centreInformationServiceObservable =
        sessionObservable
            .switchMap { session ->
                val currentSession = session.unwrap() ?: return@switchMap Observable.just(Optional.empty<CentreInformationService>())
                // The distinctUntilChanged on the mapped descriptor means a centre emission with
                // an equal descriptor does not build a new service.
                centreObservable
                    .map { centre -> centre.toCentreDescriptor() }
                    .distinctUntilChanged()
                    .switchMap { centreDescriptor ->
                        centreInformationServiceFactory
                            .create(currentSession, centreDescriptor)
                            .defer()
                            .map { service: CentreInformationService -> Optional(service) }
                    }
            }
            .replayingShareForever(owner = this)

    override val workingObservable =
        centreInformationServiceObservable
            .switchMap { optionalService ->
                when (val informationService = optionalService.unwrap()) {
                    // With no service the screen reports not working instead of waiting on a
                    // stream that never emits.
                    null -> Observable.just(false)
                    else -> informationService.workingObservable
                }
            }
            .distinctUntilChanged()

    override val errorObservable =
        centreInformationServiceObservable
            .switchMap { service ->
                when (val informationService = service.unwrap()) {
                    // With no service an empty error is emitted, which clears any error from a
                    // previous service.
                    null -> Observable.just(Optional.empty())
                    else -> informationService.errorObservable
                }
            }

    /**
     * Wraps each database row in an editor preview that watches the local selection and both
     * restriction sets itself. Preview state therefore follows selection changes without the rows
     * being queried again.
     */
    private val childCreatorClosure = { child: ConcreteChildPreview ->
        ConcreteDorroTiaChildPreview.from(
            source = child,
            context = context,
            htmlParser = htmlParser,
            localSelectedChildrenObservable = localSelectedChildrenRelay,
            disallowedInGroupObservable = informationService.disallowedInGroupStoriesObservable,
            unconsentedChildrenObservable = informationService.unconsentedChildrenObservable
        )
    }

    /**
     * Tracks the raw string, not the parsed search terms. A filter of only spaces still counts as
     * filtering here.
     */
    override val filteringContentObservable =
        filterStringRelay
            .map { filterString ->
                filterString.isNotEmpty()
            }
            .distinctUntilChanged()

    /**
     * The !! holds because the relay starts with a default and only ever receives non-null
     * strings. Setting this reruns the database query chain in onStart.
     */
    override var filter: String
        get() = filterStringRelay.value!!
        set(value) {
            filterStringRelay.accept(value)
        }

    /**
     * Sorts a copy by firstName on each load. distinctUntilChanged then suppresses reloads that
     * give an equal sorted list.
     */
    override val childrenObservable =
        availableChildrenRelay
            .map { (availableChildren, _) ->
                availableChildren.sortedBy { child ->
                    child.firstName
                }
            }
            .distinctUntilChanged()

    /**
     * Has no distinctUntilChanged, so it emits on every reload even when the count is unchanged.
     */
    override val itemCountObservable = availableChildrenRelay
        .map { serviceValues ->
            serviceValues.sourceItemCount
        }

    /**
     * Counts every selection entry, including group descriptors.
     */
    override val selectedChildrenCountObservable =
        localSelectedChildrenRelay
            .map { selectedChildren ->
                selectedChildren.size
            }
            .distinctUntilChanged()

    override fun onStart() {
        // Started before getActiveClassroomObservable is subscribed below.
        classroomService.start()

        // This local name shadows the centreObservable property. It emits the session's database
        // rather than a centre, and it skips sessions that are null.
        val centreObservable =
            sessionObservable
                .filterNull()
                .map { educationSession ->
                    educationSession.renlabexConnection.database()
                }
        val classroomObservable =
            classroomService.getActiveClassroomObservable()

        // The chain runs database, then active classroom, then parsed filter, then query. A change
        // at any step restarts everything after it. Only the first search parsed from the filter
        // is used, with its terms joined by single spaces. When the parser yields nothing the
        // filter is empty, so the unfiltered queries run. distinctUntilChanged stops edits that
        // parse to the same terms from querying again.
        centreObservable
            .switchMap { database ->
                classroomObservable.map { classroomDescriptor ->
                    database to classroomDescriptor
                }
            }
            .switchMap { (database, classroomDescriptor) ->
                filterStringRelay
                    .map { filterString ->
                        RenlaBexSearchParser.buildSearchesFromString(filterString)
                            .firstOrNull()
                            ?.getTerms()
                            ?.joinToString(" ") ?: ""
                    }
                    .distinctUntilChanged()
                    .map { filterString ->
                        Triple(
                            database,
                            classroomDescriptor,
                            filterString
                        )
                    }
            }
            .switchMap { (database, classroomDescriptor, filterString) ->
                val rowsObservable = if (classroomDescriptor.isAllDefault()) {
                    // An all-default classroom descriptor selects the whole centre, so the queries
                    // use its centreId instead of a room id.
                    when (filterString.isEmpty()) {
                        true ->
                            database.centreChildQueries
                                .childrenInCentre(classroomDescriptor.centreId)
                                .asObservable(backgroundScheduler)
                                .mapToListAdapted<ChildrenInCentre, ConcreteChildPreviewRow>()
                        else ->
                            database.childQueries.searchInCentre(filterString, classroomDescriptor.centreId)
                                .asObservable(backgroundScheduler)
                                .mapToListAdapted<SearchInCentre, ConcreteChildPreviewRow>()
                    }
                } else {
                    // Any other descriptor restricts the query to that classroom's id.
                    when (filterString.isEmpty()) {
                        true ->
                            database.classroomChildQueries
                                .childrenInRoom(classroomDescriptor.id)
                                .asObservable(backgroundScheduler)
                                .mapToListAdapted<ChildrenInRoom, ConcreteChildPreviewRow>()
                        else ->
                            database.childQueries
                                .searchInClassroom(filterString, classroomDescriptor.id)
                                .asObservable(backgroundScheduler)
                                .mapToListAdapted<SearchInClassroom, ConcreteChildPreviewRow>()
                    }
                }
                // Each query emission is mapped row by row into previews, then wrapped in
                // ServiceValues and pushed into availableChildrenRelay.
                rowsObservable
                    .map { rows ->
                        rows.map(childCreatorClosure)
                    }
            }
            .map { previews ->
                ServiceValues(sourceItems = previews)
            }
            .subscribe(availableChildrenRelay)
            .autoDispose(this)

        // Adds a child once; children barred from group stories or without consent are only added to an empty selection
        fun insertChildIntoSelectedChildren(
            sortedChildren: MutableList<ChildDescriptor>,
            childToInsert: ChildDescriptor,
            disallowedInGroupIds: Set<ChildDescriptor>,
            unconsentedChildrenIds: Set<ChildDescriptor>
        ) {
            // Duplicates are ignored, so a repeated select request leaves the list unchanged.
            if (childToInsert in sortedChildren) return
            val isRestricted = childToInsert in disallowedInGroupIds || childToInsert in unconsentedChildrenIds
            // The check only looks at the list at insert time. Once a restricted child is first in
            // the list, unrestricted children are still added after it. Example: selection [] and
            // restricted R gives [R]. Selection [A] and restricted R leaves [A].
            if (isRestricted && sortedChildren.isNotEmpty()) return
            sortedChildren.add(childToInsert)
        }

        // Both restriction sets are read per request below, not cached, so each request sees their
        // current values.
        val disallowedInGroupStoriesObservable = informationService.disallowedInGroupStoriesObservable
        val unconsentedChildrenObservable = informationService.unconsentedChildrenObservable
        // Each request takes one snapshot of both restriction sets (take(1)), so later changes to
        // the sets do not replay it. If a newer request arrives before both sets have emitted,
        // switchMap drops the older one.
        selectChildRelay
            .switchMap { (selectedChild, doSelect) ->
                Observable.combineLatest(
                    disallowedInGroupStoriesObservable,
                    unconsentedChildrenObservable
                ) { disallowedInGroup, unconsentedChildren ->
                    Quad(selectedChild, doSelect, disallowedInGroup, unconsentedChildren)
                }.take(1)
            }
            .observeOn(backgroundScheduler)
            .subscribe { (childToChange, doSelect, disallowedInGroup, unconsentedChildren) ->
                synchronized(lock = this) {
                    // The !! holds because the relay was created with a default list.
                    val currentChildren = localSelectedChildrenRelay.value!!
                    // Works on a copy so the list already emitted to observers is never mutated.
                    val newChildren = currentChildren.toMutableList()
                    when (doSelect) {
                        true -> {
                            insertChildIntoSelectedChildren(
                                sortedChildren = newChildren,
                                childToInsert = childToChange,
                                disallowedInGroupIds = disallowedInGroup,
                                unconsentedChildrenIds = unconsentedChildren
                            )

                            // Emits even when the insert was skipped, giving a new list with equal
                            // contents.
                            localSelectedChildrenRelay.accept(newChildren)
                        }
                        else -> {
                            // Removes only the first match, and emits only when something was
                            // actually removed.
                            val removeIndex = newChildren.indexOf(childToChange)
                            if (removeIndex != -1) {
                                newChildren.removeAt(removeIndex)

                                localSelectedChildrenRelay.accept(newChildren)
                            }
                        }
                    }
                }
            }
            .autoDispose(this)

        // Only true requests reach this handler. The false case is handled separately below.
        selectAllChildrenRelay
            .filter { newSelected ->
                newSelected == true
            }
            .switchMap {
                // Snapshot of the loaded list taken when the request arrives, so it covers only
                // the children currently shown, which may be filtered.
                val allChildren =
                    availableChildrenRelay.value!!.value

                Observable.combineLatest(
                    disallowedInGroupStoriesObservable,
                    unconsentedChildrenObservable
                ) { disallowedInGroupIds, unconsentedChildrenIds ->
                    Triple(disallowedInGroupIds, unconsentedChildrenIds, allChildren)
                }
            }
            .subscribe { (disallowedInGroupIds, unconsentedChildrenIds, allChildren) ->
                synchronized(this) {
                    // Starts from the current selection, so entries selected earlier are kept.
                    val newSelectedChildren = localSelectedChildrenRelay.value!!.toMutableList()
                    // The first unrestricted child is inserted before the loop so that a
                    // restricted child cannot open an empty selection. Example: selection [],
                    // loaded [R (unconsented), A, B]. find returns A and the list becomes [A]. In
                    // the loop R is skipped because the list is not empty, A is a duplicate and B
                    // is added, giving [A, B]. Without this step the result would be [R, A, B]. If
                    // every loaded child is restricted, the loop adds only the first one.
                    allChildren
                        .find { child ->
                            child !in disallowedInGroupIds &&
                                child !in unconsentedChildrenIds
                        }
                        ?.let { firstAllowedChild ->
                            insertChildIntoSelectedChildren(
                                sortedChildren = newSelectedChildren,
                                childToInsert = firstAllowedChild,
                                disallowedInGroupIds = disallowedInGroupIds,
                                unconsentedChildrenIds = unconsentedChildrenIds
                            )
                        }

                    allChildren.forEach { child ->
                        insertChildIntoSelectedChildren(
                            sortedChildren = newSelectedChildren,
                            childToInsert = child,
                            disallowedInGroupIds = disallowedInGroupIds,
                            unconsentedChildrenIds = unconsentedChildrenIds
                        )
                    }

                    // The whole batch is published as one emission.
                    localSelectedChildrenRelay.accept(newSelectedChildren)
                }
            }
            .autoDispose(this)

        // Deselect-all removes only entries that are in the loaded list, so selections hidden by
        // the filter survive. Example: filter shows [A] and selection is [A, C]. The result is
        // [C].
        selectAllChildrenRelay
            .filter { newSelected ->
                newSelected == false
            }
            .switchMap {
                // Waits until a classroom is known, then takes one snapshot of the loaded list.
                classroomObservable
                    .take(1)
                    .switchMap {
                        availableChildrenRelay
                            .take(1)
                            .map { (availableChildren, _) ->
                                availableChildren
                            }
                    }
            }
            .subscribe { availableChildren ->
                synchronized(this) {
                    localSelectedChildrenRelay.accept(
                        localSelectedChildrenRelay.value!!
                            .filter { selectedChild: ChildDescriptor ->
                                selectedChild !in availableChildren
                            }
                    )
                }
            }
            .autoDispose(this)

        // Each emission from informationService.childrenObservable replaces the local selection at
        // once through startWith, which drops uncommitted local changes. resetChanges re-applies
        // the value from the latest emission.
        informationService
            .childrenObservable
            .switchMap { children ->
                resetChangesRelay
                    .startWith(Observable.just(Unit))
                    .map {
                        children.value
                    }
            }
            .subscribe { selectedChildren ->
                synchronized(this) {
                    localSelectedChildrenRelay.accept(selectedChildren)
                }
            }
            .autoDispose(this)

        // A commit is handled on backgroundScheduler, and switchMap drops a commit still waiting
        // for the database if a newer one arrives.
        commitChangesRelay
            .observeOn(backgroundScheduler)
            .switchMap {
                // The selection is combined with the database after a commit request. Only the
                // first pair is written, so later selection changes wait for the next commit.
                Observable.combineLatest(
                    centreObservable,
                    localSelectedChildrenRelay
                ) { database, localSelectedChildren ->
                    database to localSelectedChildren
                }.take(1)
            }
            .subscribe { (database, localSelectedChildren) ->
                synchronized(this) {
                    // Any exception is logged and swallowed. Because it is thrown inside
                    // SQLDelight's transaction block, nothing from this commit is kept. The local
                    // selection is left as it was, and there is no retry.
                    try {
                        // First, we're going to clear any current children within this group
                        database.transaction {
                            // Writing is replace-all. Every child link for the group is deleted,
                            // then every link is written again from the snapshot, so deselected
                            // children disappear without a diff.
                            database.storyChildQueries.deleteAllInGroup(dorroTiaDescriptor.groupDescriptor.groupId)
                            // Now that we've cleared all children for a new commit, we'll go back through the selected ones and create a set of Child IDs and Group IDs
                            // based entirely on what's currently selected, instead of attempting to diff with a queried state
                            localSelectedChildren
                                .filter { selectedChild
                                    -> selectedChild !is HybridChild && selectedChild !is ClassChild }
                                .forEach { singleSelectedChild ->
                                    when (singleSelectedChild) {
                                        is SingleChild -> {
                                            // A single child is linked with null as the last
                                            // argument.
                                            database.storyChildQueries.addChildToGroup(
                                                singleSelectedChild.id,
                                                dorroTiaDescriptor.groupDescriptor.groupId,
                                                dorroTiaDescriptor.editorType,
                                                dorroTiaDescriptor.storyDescriptor.storyId,
                                                dorroTiaDescriptor.isApproved,
                                                null
                                            )
                                        }
                                        is PartTimeChild -> {
                                            // A part-time child passes its own group's id as the
                                            // last argument, unlike the single-child case above.
                                            database.storyChildQueries.addChildToGroup(
                                                singleSelectedChild.id,
                                                dorroTiaDescriptor.groupDescriptor.groupId,
                                                dorroTiaDescriptor.editorType,
                                                dorroTiaDescriptor.storyDescriptor.storyId,
                                                dorroTiaDescriptor.isApproved,
                                                singleSelectedChild.group.groupId
                                            )
                                        }
                                        is BasicGroup -> {
                                            // Selected groups are linked into the story group
                                            // through the group query set instead of the child
                                            // links deleted above.
                                            database.storyGroupQueries.addGroupToGroup(
                                                singleSelectedChild.groupId,
                                                dorroTiaDescriptor.groupDescriptor.groupId,
                                            )
                                        }
                                    }
                                }
                            // Group links are pruned against the ids of the selected BasicGroup
                            // entries. With no groups selected the list passed is empty.
                            database.storyGroupQueries.removeGroupsNotInGroup(
                                dorroTiaDescriptor.groupDescriptor.groupId,
                                localSelectedChildren
                                    .filterIsInstance<BasicGroup>()
                                    .map(BasicGroup::groupId)
                            )
                        }
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to commit child selection changes")
                    }
                }
            }
            .autoDispose(this)

        // Uses the current service once per request. With no active session the request is
        // ignored.
        refreshRequestedRelay
            .switchMap {
                centreInformationServiceObservable.take(1)
            }
            .subscribe { optionalService ->
                when (val informationService = optionalService.unwrap()) {
                    null -> return@subscribe
                    else -> informationService.refresh()
                }
            }
            .autoDispose(this)
    }

    /**
     * The selection is not cleared here. The next start loads unfiltered because the filter is
     * reset.
     */
    override fun onStop() {
        classroomService.stop()
        filterStringRelay.accept("")
        availableChildrenRelay.accept(ServiceValues.empty())
    }

    /**
     * Looks the descriptor up in filterStringResultMap and emits nothing while it is absent, so
     * subscribers wait until a load contains it.
     */
    override fun childPreviewObservable(descriptor: ChildDescriptor): Observable<EditorChildPreview> =
        availableChildrenRelay
            .map { data ->
                Optional(data.filterStringResultMap[descriptor])
            }
            .filterNull()

    override fun setSelected(
        descriptor: ChildDescriptor,
        selected: Boolean
    ) {
        // The change is applied later on backgroundScheduler, so the selection and its count have
        // not changed yet when this returns.
        selectChildRelay.accept(descriptor to selected)
    }

    override fun setAll(
        selected: Boolean
    ) {
        // true selects every loaded child within the restriction rule, and false deselects every
        // loaded child.
        selectAllChildrenRelay.accept(selected)
    }

    override fun refresh() {
        // A no-op when there is no active session.
        refreshRequestedRelay.accept(Unit)
    }

    override fun commitChanges() {
        // Writes the current selection snapshot. Selection changes made after it wait for the next
        // commit.
        commitChangesRelay.accept(Unit)
    }

    override fun resetChanges() {
        // Replaces the local selection with the latest value from
        // informationService.childrenObservable.
        resetChangesRelay.accept(Unit)
    }

    interface Factory {
        fun create(informationService: StoriesEditorInformationService): StoriesEditorSelectChildrenServiceImpl
    }
}
