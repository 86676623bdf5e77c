/*
 * Keeps a working copy of the children chosen for a routines event, separate from the committed
 * list held by the information service, and applies it back only on commit. The public setters and
 * commit/reset calls only push events into relays. The subscriptions made in onStart turn those
 * events into new lists on localSelectedChildrenRelay, and onStart must run first for any call to
 * have an effect. A filter string drives a database query whose results fill
 * filteredChildrenRelay, which both narrows the visible children and supplies each child's display
 * name. Every change to the working selection runs inside synchronized(this), because the
 * subscriptions deliver on different threads.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.child

import android.content.Context
import app.cash.sqldelight.rx3.asObservable
import centre.data.Centre
import centre.data.ChildrenInCentre
import child.data.SearchInCentre
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.replayingShareForever
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToListAdapted
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.centre.CentreInformationService
import com.renlabex.education.android.data.service.feature.routines.editor.RoutinesEventEditorInformationService
import com.renlabex.education.android.data.service.feature.routines.editor.entity.ConcreteEditorRoutinesEventCollectionChildPreview
import com.renlabex.education.android.data.service.feature.routines.entity.CollectionChildPreview
import com.renlabex.education.android.data.service.feature.routines.state.CentreDayCollectionProviderService
import com.renlabex.education.android.data.service.feature.routines.state.CollectionProviderService
import com.renlabex.education.android.data.service.feature.routines.state.fallbackChildrenSectionsObservable
import com.renlabex.education.android.data.service.select.children.CollectedGroupedSelectChildrenService
import com.renlabex.education.android.data.service.story.editor.child.EditorClassroomService
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildrenSectionPreview
import com.renlabex.education.android.data.service.story.editor.entity.EditorCollectionChildPreview
import com.renlabex.education.android.data.service.story.index.ConcreteChildPreviewRow
import com.renlabex.education.android.data.session.EducationSession
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

/**
 * The superclass gets the classroom service's active-classroom stream and the background
 * scheduler; super.childrenObservable, presentChildrenObservable and super.childPreviewObservable
 * used below come from it.
 */
internal class RoutinesEventEditorSelectChildrenServiceImpl(
    private val context: Context,
    private val sessionService: SessionService,
    private val informationService: RoutinesEventEditorInformationService,
    override val classroomService: EditorClassroomService,
    private val htmlParser: HtmlParser,
    private val backgroundScheduler: Scheduler,
    centreInformationServiceFactory: CentreInformationService.Factory,
) : CollectedGroupedSelectChildrenService,
        CentreDayCollectionProviderService(
                sessionService,
                context,
                classroomService.activeClassroomObservable,
                backgroundScheduler
        ) {
    /**
     * Only the information service is passed per instance; the other constructor arguments are not
     * part of create.
     */
    interface Factory {
        fun create(informationService: RoutinesEventEditorInformationService): RoutinesEventEditorSelectChildrenServiceImpl
    }

    /**
     * Starts as an empty string, so filteringContentObservable first emits false and the first
     * query lists every child in the centre.
     */
    private val filterStringRelay: BehaviorRelay<String> = BehaviorRelay.createDefault("")
    /**
     * Holds the current query's matches keyed by child, each paired with its display name. It
     * starts empty, so childrenObservable emits an empty list until the first query returns.
     */
    private val filteredChildrenRelay: BehaviorRelay<ServiceValues<ChildDescriptor, Pair<ChildDescriptor, String>>> = BehaviorRelay.createDefault(ServiceValues.empty())

    /**
     * The working selection in insertion order. Nothing here reaches informationService until
     * commitChanges is handled.
     */
    private val localSelectedChildrenRelay: BehaviorRelay<List<ChildDescriptor>> = BehaviorRelay.createDefault(emptyList())

    /**
     * PublishRelays keep no value, so events accepted before the onStart subscriptions exist are
     * dropped.
     */
    private val selectChildRelay: PublishRelay<Pair<ChildDescriptor, Boolean>> = PublishRelay.create()
    private val selectAllChildrenRelay: PublishRelay<Boolean> = PublishRelay.create()
    private val selectAllChildrenInSectionRelay: PublishRelay<Pair<EditorChildrenSectionPreview, Boolean>> = PublishRelay.create()
    private val commitChangesRelay: PublishRelay<Unit> = PublishRelay.create()
    private val resetChangesRelay: PublishRelay<Unit> = PublishRelay.create()

    private val sessionObservable: Observable<Optional<EducationSession>> = getActiveEducationSessionObservable(sessionService)
    private val centreObservable: Observable<Centre> = informationService.centreObservable.distinctUntilChanged()
    /**
     * For each active session, a new CentreInformationService stream is built whenever the centre
     * id changes; switchMap discards the previous centre's stream. Without a session it emits
     * Optional.empty().
     */
    private val centreInformationServiceObservable: Observable<Optional<CentreInformationService>> =
            sessionObservable.switchMap { session ->
                session.unwrap()?.let { educationSession ->
                    centreObservable.map { centre -> centre.id }
                            .distinctUntilChanged()
                            .switchMap { centreId ->
                                centreInformationServiceFactory.create(educationSession, centreId)
                            }
                } ?: Observable.just(Optional.empty())
            }.replayingShareForever(this)

    /**
     * Builds each editor preview from the base preview and display name, and hands it the
     * working-selection relay and the unconsented-children stream.
     */
    private val childCreatorClosure: (CollectionChildPreview, String) -> EditorCollectionChildPreview =
            { child: CollectionChildPreview, displayName: String ->
                ConcreteEditorRoutinesEventCollectionChildPreview.from(
                        context,
                        child,
                        displayName,
                        htmlParser,
                        localSelectedChildrenRelay,
                        informationService.unconsentedChildrenObservable
                )
            }

    /**
     * Uses the untrimmed string, while the query uses the trimmed one: a filter of " " reports
     * filtering as true but still runs the unfiltered childrenInCentre query.
     */
    override val filteringContentObservable: Observable<Boolean> =
            filterStringRelay
                    .map(String::isNotEmpty)
                    .distinctUntilChanged()

    override val selectedChildrenCountObservable: Observable<Int> =
            localSelectedChildrenRelay
                    .map(List<ChildDescriptor>::size)
                    .distinctUntilChanged()

    /**
     * Keeps the superclass order and drops any child missing from the query results. For example,
     * [A, B, C] with matches {B} gives [B]. replayingShare lets subscribers share one upstream and
     * receive the latest list.
     */
    override val childrenObservable: Observable<List<ChildDescriptor>> =
            Observable.combineLatest(
                    super.childrenObservable,
                    filteredChildrenRelay
            ) { children: List<ChildDescriptor>, filteredChildren: ServiceValues<ChildDescriptor, Pair<ChildDescriptor, String>> ->
                children.filter { child -> filteredChildren.get(child) != null }
            }.replayingShare()

    /**
     * Sections are built from the filtered list, so children hidden by the filter are left out of
     * every section.
     */
    override val childrenSectionsObservable: Observable<List<EditorChildrenSectionPreview>> =
            CollectionProviderService.fallbackChildrenSectionsObservable(
                    childrenObservable,
                    presentChildrenObservable,
                    context
            )

    /**
     * value!! holds because the relay is created with a default and only ever receives non-null
     * strings.
     */
    override var filter: String
        get() = filterStringRelay.value!!
        set(value) {
            filterStringRelay.accept(value)
        }

    /**
     * super.onStart runs first so the superclass streams are active before the subscriptions below
     * read them.
     */
    override fun onStart() {
        super.onStart()

        classroomService.start()

        // filterNull means nothing is queried while there is no session; filteredChildrenRelay
        // keeps its last value.
        val databaseObservable = sessionObservable.filterNull().map { it.database }
        val centreDescriptorObservable = informationService.centreObservable
                .map { centre -> CentreDescriptor(centre.id) }
                .distinctUntilChanged()

        // Each switchMap cancels the previous query when the database, the centre or the trimmed
        // filter changes. Because of trim and distinctUntilChanged, typing "ab" then "ab " does
        // not query again.
        databaseObservable
                .switchMap { database ->
                    centreDescriptorObservable.map { centreDescriptor -> Pair(database, centreDescriptor) }
                }
                .switchMap { (database, centreDescriptor) ->
                    filterStringRelay
                            .map { filterString -> filterString.trim() }
                            .distinctUntilChanged()
                            .map { filterString -> Triple(database, centreDescriptor, filterString) }
                }
                .switchMap { (database, centreDescriptor, filter) ->
                    val rowsObservable: Observable<List<ConcreteChildPreviewRow>> = if (filter.isEmpty()) {
                        // An empty filter lists every child of the centre; otherwise the search
                        // query receives the trimmed text.
                        database.centreChildQueries.childrenInCentre(centreDescriptor.id)
                                .asObservable(backgroundScheduler)
                                .mapToListAdapted<ChildrenInCentre, ConcreteChildPreviewRow>()
                    } else {
                        database.childQueries.searchInCentre(filter, centreDescriptor.id)
                                .asObservable(backgroundScheduler)
                                .mapToListAdapted<SearchInCentre, ConcreteChildPreviewRow>()
                    }
                    // onErrorComplete ends only this inner query stream. The error does not reach
                    // the outer chain, so the subscription survives and the relay keeps its
                    // previous matches until the next filter or centre change.
                    rowsObservable
                            .map { filteredChildren -> filteredChildren.map { row -> Pair(row.descriptor, row.displayName) } }
                            .onErrorComplete()
                }
                .map { filteredChildrenList -> ServiceValues.of(filteredChildrenList) { (child, _) -> child } }
                .subscribe(filteredChildrenRelay)
                .autoDispose(this)

        // The third argument is ignored; a child is appended only if absent, so repeated selects
        // never create duplicates.
        val insertChildIntoSelectedChildren: (MutableList<ChildDescriptor>, ChildDescriptor, Set<ChildDescriptor>) -> Unit =
                { selectedList, child, _ ->
                    if (!selectedList.contains(child)) {
                        selectedList.add(child)
                    }
                }

        val unconsentedChildrenObservable = informationService.unconsentedChildrenObservable

        // switchMap re-emits the latest select event whenever the unconsented set emits again.
        // Re-adding or re-removing gives the same list, though a true state still calls accept
        // again.
        selectChildRelay
                .switchMap { (child, state) ->
                    unconsentedChildrenObservable.map { unconsentedChildren ->
                        Triple(child, state, unconsentedChildren)
                    }
                }
                .observeOn(backgroundScheduler)
                .subscribe { (child, state, unconsentedChildren) ->
                    synchronized(this) {
                        // The list is copied before mutation, so a list already emitted to
                        // observers is never changed in place.
                        val selectedList = localSelectedChildrenRelay.value!!.toMutableList()
                        if (state) {
                            insertChildIntoSelectedChildren(selectedList, child, unconsentedChildren)
                            localSelectedChildrenRelay.accept(selectedList)
                        } else {
                            val index = selectedList.indexOf(child)
                            if (index != -1) {
                                selectedList.removeAt(index)
                                localSelectedChildrenRelay.accept(selectedList)
                            }
                        }
                    }
                }
                .autoDispose(this)

        // Unlike single selection, this has no observeOn, so it runs on the emitting thread;
        // synchronized(this) serialises it with the other writers.
        selectAllChildrenInSectionRelay
                .switchMap { (section, state) ->
                    unconsentedChildrenObservable.map { unconsentedChildren ->
                        Triple(section, state, unconsentedChildren)
                    }
                }
                .subscribe { (section, state, unconsentedChildren) ->
                    synchronized(this) {
                        val selectedList = localSelectedChildrenRelay.value!!.toMutableList()
                        // Appends the section's children in section order, skipping ones already
                        // selected, and always emits the result even when it is unchanged.
                        if (state) {
                            section.children.forEach { child ->
                                insertChildIntoSelectedChildren(selectedList, child, unconsentedChildren)
                            }
                        } else {
                            selectedList.removeAll { it in section.children }
                        }
                        localSelectedChildrenRelay.accept(selectedList)
                    }
                }
                .autoDispose(this)

        // take(1) on both streams means a select-all acts only on the children visible at that
        // moment.
        selectAllChildrenRelay
                .filter { it }
                .switchMap {
                    // Only the current unconsented set is taken, so a later change to that set
                    // does not replay the select-all; each tap uses one snapshot of children.
                    unconsentedChildrenObservable.take(1).switchMap { unconsentedChildren ->
                        childrenObservable.take(1).map { childrenList ->
                            Pair(unconsentedChildren, childrenList)
                        }
                    }
                }
                .subscribe { (unconsentedChildren, childrenList) ->
                    synchronized(this) {
                        val selectedList = localSelectedChildrenRelay.value!!.toMutableList()

                        // The first consented child is inserted before all the others
                        val selectedChild = childrenList
                                .firstOrNull { child -> unconsentedChildren.contains(child).not() }
                        // Example: with children [U1, C1, C2], unconsented {U1} and nothing
                        // selected, C1 is added first, then U1 and C2, giving [C1, U1, C2]. If
                        // every child is unconsented, the order stays as listed.
                        if (selectedChild != null) {
                            insertChildIntoSelectedChildren(selectedList, selectedChild, unconsentedChildren)
                        }

                        childrenList.forEach { child ->
                            insertChildIntoSelectedChildren(selectedList, child, unconsentedChildren)
                        }

                        localSelectedChildrenRelay.accept(selectedList)
                    }
                }
                .autoDispose(this)

        // Deselecting all removes only the children that pass the current filter; selected
        // children hidden by the filter stay selected.
        selectAllChildrenRelay
                .filter { it.not() }
                .switchMap { childrenObservable.take(1) }
                .subscribe { childrenList ->
                    synchronized(this) {
                        localSelectedChildrenRelay.accept(localSelectedChildrenRelay.value!!.filter { it !in childrenList })
                    }
                }
                .autoDispose(this)

        // startWith makes every new committed value overwrite the working selection at once,
        // discarding unsaved edits. resetChanges then restores the keys of the most recent
        // committed value.
        informationService.childrenObservable
                .switchMap { children ->
                    resetChangesRelay
                            .startWith(Observable.just(Unit))
                            .map { children.keys }
                }
                .subscribe { children ->
                    synchronized(this) {
                        localSelectedChildrenRelay.accept(children)
                    }
                }
                .autoDispose(this)

        // Reading the value inside the lock means a commit never sees a list that another writer
        // is still building.
        commitChangesRelay
                .observeOn(backgroundScheduler)
                .subscribe {
                    synchronized(this) {
                        val children = localSelectedChildrenRelay.value!!
                        informationService.setChildren(children)
                    }
                }
                .autoDispose(this)
    }

    /**
     * Only the filter and its results are cleared; the working selection survives a stop. On the
     * next start, children stay empty until the unfiltered query emits.
     */
    override fun onStop() {
        super.onStop()

        classroomService.stop()

        filterStringRelay.accept("")
        filteredChildrenRelay.accept(ServiceValues.empty())
    }

    /**
     * Each call builds a new stream. The display name falls back to an empty string when the child
     * is not in the current results, and distinctUntilChanged rebuilds the preview only when the
     * name or the base preview changes.
     */
    override fun childPreviewObservable(descriptor: ChildDescriptor): Observable<EditorCollectionChildPreview> {
        return Observable.combineLatest(
                super.childPreviewObservable(descriptor),
                filteredChildrenRelay
                        .map { filteredChildren -> filteredChildren.get(descriptor)?.second ?: "" }
                        .distinctUntilChanged()
        ) { childPreview: CollectionChildPreview, childDisplayName: String ->
            Pair(childPreview, childDisplayName)
        }.map { (childPreview, childDisplayName) ->
            childCreatorClosure(childPreview, childDisplayName)
        }.replayingShare()
    }

    /**
     * Like the methods below, this only queues an event; the selection changes later, in the
     * matching onStart subscription.
     */
    override fun setSelected(descriptor: ChildDescriptor, selected: Boolean) {
        selectChildRelay.accept(Pair(descriptor, selected))
    }

    override fun setAll(selected: Boolean) {
        selectAllChildrenRelay.accept(selected)
    }

    override fun setAllInSection(section: EditorChildrenSectionPreview, selected: Boolean) {
        selectAllChildrenInSectionRelay.accept(Pair(section, selected))
    }

    /**
     * Commits whatever the working selection holds when the event is handled on the background
     * scheduler.
     */
    override fun commitChanges() {
        commitChangesRelay.accept(Unit)
    }

    /**
     * Has effect only after informationService.childrenObservable has emitted, because the reset
     * stream is subscribed inside its switchMap.
     */
    override fun resetChanges() {
        resetChangesRelay.accept(Unit)
    }
}
