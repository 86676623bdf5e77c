/*
 * Backs a single-child picker for the note editor. It streams the children of the active
 * classroom, or of the whole centre, from the session database, narrowed by a search string. It
 * keeps one locally selected child and writes that choice to the record when committed. Behavior
 * relays hold the filter, the list and the selection, while publish relays turn commit, reset and
 * refresh calls into events handled by subscriptions that onStart wires and ties to the service's
 * lifetime. Working and error state come from a per-centre information service that is rebuilt
 * whenever the session or centre descriptor changes.
 */
package renlabex.data.service.note.editor.category

import android.content.Context

import app.cash.sqldelight.rx3.asObservable

import centre.data.ChildrenInCentre

import child.data.SearchInCentre
import child.data.SearchInClassroom

import classroom.data.ChildrenInRoom

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import java.util.Optional

import renlabex.data.html.HtmlParser
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.replayingShareForever
import renlabex.data.service.centre.CentreInformationService
import renlabex.data.service.centre.centreDescriptor
import renlabex.data.service.feature.centre.isAllDefault
import renlabex.data.service.note.editor.NotesEditorInformationService
import renlabex.data.service.note.editor.entity.ConcreteEvmeMexChildPreview
import renlabex.data.service.note.editor.entity.noteDisplaySubtitle
import renlabex.data.service.select.children.SelectChildrenService
import renlabex.data.service.story.editor.child.EditorClassroomService
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.user.ChildDescriptor
import renlabex.data.service.user.ConcreteChildPreview
import renlabex.data.service.user.ConcreteChildPreviewRow
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToListAdapted

import timber.log.Timber

class NotesEditorSelectChildrenServiceImpl(
    private val context: Context,
    private val sessionService: SessionService,
    private val informationService: NotesEditorInformationService,
    override val classroomService: EditorClassroomService,
    private val htmlParser: HtmlParser,
    private val backgroundScheduler: Scheduler,
    centreInformationServiceFactory: CentreInformationService.Factory
) : FeatureScopedService(), SelectChildrenService<EditorChildPreview> {

    /*
     * Since only one child can be selected, data is managed locally.
     */

    private val filterStringRelay: BehaviorRelay<String> = BehaviorRelay.createDefault("")
    /**
     * Starts empty, so the item count is 0 and the child list is empty until the first query
     * result arrives.
     */
    private val availableChildrenRelay: BehaviorRelay<ServiceValues<ChildDescriptor, EditorChildPreview>> = BehaviorRelay.createDefault(ServiceValues.empty())
    /**
     * An empty Optional means no child is picked. It is written by setSelected and by the
     * information-service subscription, and the commit subscription reads it.
     */
    internal val localSelectedChildRelay: BehaviorRelay<Optional<ChildDescriptor>> = BehaviorRelay.createDefault(Optional.empty())
    /**
     * Publish relays keep no value, so commit, reset or refresh calls made while nothing is
     * subscribed have no effect.
     */
    private val commitChangesRelay = PublishRelay.create<Unit>()
    private val resetChangesRelay = PublishRelay.create<Unit>()
    private val refreshRequestedRelay = PublishRelay.create<Unit>()

    /**
     * Read once at construction. Its id identifies the record that a commit updates.
     */
    private val evmeMexDescriptor = informationService.evmeMexDescriptor
    private val sessionObservable = sessionService.activeEducationSessionObservable
    private val centreObservable = informationService.centreObservable.distinctUntilChanged()
    /**
     * With no active session this emits an empty Optional. Otherwise it maps each distinct centre
     * descriptor to a service, and the result is shared through replayingShareForever among the
     * working, error and refresh streams.
     */
    private val centreInformationServiceObservable: Observable<Optional<CentreInformationService>> = sessionObservable.switchMap<Optional<CentreInformationService>> { session ->
        session.unwrap()?.let { session ->

            centreObservable.map { centre -> centre.centreDescriptor }
                    .distinctUntilChanged()
                    .switchMap(CentreServiceOptionalMapper(centreInformationServiceFactory, session))
        } ?: Observable.just(Optional.empty())
    }.replayingShareForever(this)

    /**
     * Reports false while no centre service exists. Repeated values are dropped.
     */
    override val workingObservable: Observable<Boolean> = centreInformationServiceObservable
            .switchMap { it.unwrap()?.workingObservable ?: Observable.just(false) }
            .distinctUntilChanged()

    /**
     * Emits an empty Optional when no centre service exists. There is no distinct filter here, so
     * repeated errors pass through.
     */
    override val errorObservable: Observable<Optional<DataError>> = centreInformationServiceObservable
            .switchMap { it.unwrap()?.errorObservable ?: Observable.just(Optional.empty()) }

    /**
     * The non-null assertion relies on the relay's "" default and on setFilter never passing null.
     */
    override val filter: String
        get() = filterStringRelay.value!!
    /**
     * A null filter becomes "", which selects the unfiltered queries below.
     */
    override fun setFilter(filter: String?) = filterStringRelay.accept(filter.orEmpty())

    override fun onStart() {
        classroomService.start()

        // bind search
        val databaseObservable = sessionObservable.filterNull().map { session -> session.database }
        val activeClassroomObservable = classroomService.activeClassroomObservable
        // Each switchMap cancels the previous query when the database, classroom or filter
        // changes. Typing "A" and then "Al" therefore leaves only the "Al" search subscribed.
        databaseObservable.switchMap { database -> activeClassroomObservable.map { Pair(database, it) } }
                .switchMap { (database, classroom) ->

                    filterStringRelay.map { filter -> filter }
                            .distinctUntilChanged()
                            .map { Triple(database, classroom, it) }
                }
                .switchMap { (database, classroom, filter) ->

                    (if (classroom.isAllDefault) {
                        // There are four query paths. An all-default classroom with filter ""
                        // lists childrenInCentre(centreId), while an all-default classroom with
                        // "Al" runs searchInCentre("Al", centreId).
                        if (filter.isEmpty()) {
                            database.centreChildQueries
                                    .childrenInCentre(classroom.centreId).asObservable(backgroundScheduler)
                                    .mapToListAdapted<ChildrenInCentre, ConcreteChildPreviewRow>()
                        } else {
                            database.childQueries
                                    .searchInCentre(filter, classroom.centreId).asObservable(backgroundScheduler)
                                    .mapToListAdapted<SearchInCentre, ConcreteChildPreviewRow>()
                        }
                    } else {
                        // A specific classroom queries by classroom.id instead: childrenInRoom
                        // with an empty filter, otherwise searchInClassroom.
                        if (filter.isEmpty()) {
                            database.classroomChildQueries
                                    .childrenInRoom(classroom.id).asObservable(backgroundScheduler)
                                    .mapToListAdapted<ChildrenInRoom, ConcreteChildPreviewRow>()
                        } else {
                            database.childQueries
                                    .searchInClassroom(filter, classroom.id).asObservable(backgroundScheduler)
                                    .mapToListAdapted<SearchInClassroom, ConcreteChildPreviewRow>()
                        }
                    }).map(ConcreteRowsToEditorPreviews(this))
                }
                .map { ServiceValues<ChildDescriptor, EditorChildPreview>(it) { it.childDescriptor } }
                .subscribe(availableChildrenRelay)
                .autoDispose(this)

        // bind to selection changes (from the information service)
        informationService.childObservable.switchMap { child ->

            resetChangesRelay.startWith(Observable.just(Unit))
                    .map { child }
        }.subscribe {
            // Locks on the service instance, which is the same lock the commit transaction holds.
            synchronized(this) {
                // Each new child from the information service, and each reset, overwrites the
                // local pick with the stored child's descriptor. This discards any unsaved choice,
                // and an empty child clears the pick.
                localSelectedChildRelay.accept(it.map { it.childDescriptor })
            }
        }.autoDispose(this)

        // commit changes to the database
        commitChangesRelay.observeOn(backgroundScheduler)
                .switchMap { databaseObservable.take(1).map { database -> Pair(database, localSelectedChildRelay.value) } }
                .subscribe {
                    // The selection is read when the first database value arrives after the
                    // commit. Because of take(1), each commit performs at most one write.
                    val database = it.first
                    val descriptor = it.second

                    // An empty selection writes nothing. The assertion relies on the relay's
                    // non-null default.
                    descriptor!!.unwrap()?.let { descriptor ->

                        synchronized(this) {
                            try {
                                database.transaction {
                                    // Stores the child id, a subtitle built from the descriptor
                                    // and database, and an empty list against the
                                    // evmeMexDescriptor's id.
                                    database.evmeMexQueries.updateChild(
                                            descriptor.id,
                                            context.noteDisplaySubtitle(descriptor, database),
                                            listOf(),
                                            evmeMexDescriptor.id)
                                }
                            } catch (e: Exception) {
                                // Errors are logged, not rethrown, so the subscription stays alive
                                // for later commits.
                                Timber.e(e, "Failed to commit child selection changes")
                            }
                        }
                    }
                }.autoDispose(this)

        // bind refresh
        refreshRequestedRelay.switchMap {

            // Uses only the current centre service. If none exists, the refresh is a no-op.
            centreInformationServiceObservable.take(1)
        }
                .subscribe { it.unwrap()?.refresh() }
                .autoDispose(this)
    }

    /**
     * The local selection is kept across a stop. The filter and list are cleared, so the next
     * start begins unfiltered.
     */
    override fun onStop() {
        classroomService.stop()
        filterStringRelay.accept("")
        availableChildrenRelay.accept(ServiceValues.empty())
    }

    /**
     * Each preview observes the shared selection as a list of zero or one descriptor. Selecting
     * another child then updates every row without rebuilding the list.
     */
    internal val childCreatorClosure: (ConcreteChildPreview) -> ConcreteEvmeMexChildPreview = { child ->

        ConcreteEvmeMexChildPreview.from(child, context, htmlParser,
                localSelectedChildRelay.map { listOfNotNull(it.unwrap()) }
                        .distinctUntilChanged(),
                informationService.unconsentedChildrenObservable)
    }

    /**
     * True only while a search string is set. This matches the switch to the search queries.
     */
    override val filteringContentObservable = filterStringRelay.map { it.isNotEmpty() }.distinctUntilChanged()
    /**
     * Re-emits only when the set of listed descriptors changes.
     */
    override val childrenObservable = availableChildrenRelay.map { it.descriptors() }.distinctUntilChanged()
    /**
     * Unlike childrenObservable, this emits on every list update, even when the count is
     * unchanged.
     */
    override val itemCountObservable = availableChildrenRelay.map { it.count() }
    /**
     * A descriptor missing from the current list yields no emission rather than an error. A new
     * value arrives once a list containing it is published.
     */
    override fun childPreviewObservable(descriptor: ChildDescriptor): Observable<EditorChildPreview> = availableChildrenRelay.map { it.map[descriptor].toOptional() }.filterNull()
    /**
     * The count is only ever 0 or 1 because the selection holds at most one descriptor.
     */
    override val selectedChildrenCountObservable = localSelectedChildRelay
            .map { if (it.unwrap() == null) 0 else 1 }
            .distinctUntilChanged()

    /**
     * Selecting replaces any earlier pick. Passing false is ignored, so this method cannot clear
     * the selection.
     */
    override fun setSelected(descriptor: ChildDescriptor, selected: Boolean) {
        if (selected) {
            localSelectedChildRelay.accept(descriptor.toOptional())
        }
    }

    /**
     * Always throws, since only one child may be picked.
     */
    override fun setAll(selected: Boolean) {
        throw UnsupportedOperationException("Cannot select all on notes")
    }

    /**
     * These three methods only signal relays. Their effect depends on the subscriptions created in
     * onStart.
     */
    override fun refresh() = refreshRequestedRelay.accept(Unit)
    override fun commitChanges() = commitChangesRelay.accept(Unit)
    override fun resetChanges() = resetChangesRelay.accept(Unit)

    /**
     * Builds one picker bound to the given information service.
     */
    interface Factory {
        fun create(informationService: NotesEditorInformationService): NotesEditorSelectChildrenServiceImpl
    }
}
