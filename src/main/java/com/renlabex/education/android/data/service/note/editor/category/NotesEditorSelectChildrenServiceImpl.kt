/*
 * Backs a single-choice child picker for a note editor. It lists children from the session's local
 * database for the active classroom, or the whole centre, narrowed by the search filter, and
 * publishes them as previews keyed by child descriptor. The selection lives in a local relay: it
 * starts from the note's current child, resetChanges restores it, and commitChanges writes it to
 * the note row. The working, error and refresh signals come from a centre information service that
 * is rebuilt whenever the session or centre changes. All database, selection, commit and refresh
 * pipelines are subscribed in onStart and tied to this service with autoDispose, so the relays
 * stay idle until it is started.
 */
package com.renlabex.education.android.data.service.note.editor.category

import android.content.Context

import app.cash.sqldelight.rx3.asObservable

import centre.data.Centre
import centre.data.ChildrenInCentre

import child.data.SearchInCentre
import child.data.SearchInClassroom

import classroom.data.ChildrenInRoom

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.replayingShareForever
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToListAdapted
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.centre.CentreInformationService
import com.renlabex.education.android.data.service.feature.centre.isAllDefault
import com.renlabex.education.android.data.service.note.editor.NotesEditorInformationService
import com.renlabex.education.android.data.service.note.editor.entity.ConcreteEvmeMexChildPreview
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptor
import com.renlabex.education.android.data.service.select.children.SelectChildrenService
import com.renlabex.education.android.data.service.story.editor.child.EditorClassroomService
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview
import com.renlabex.education.android.data.service.story.index.ConcreteChildPreview
import com.renlabex.education.android.data.service.story.index.ConcreteChildPreviewRow
import com.renlabex.education.android.data.session.activeEducationSessionObservable

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

import timber.log.Timber

class NotesEditorSelectChildrenServiceImpl(
    private val context: Context,
    private val sessionService: SessionService,
    private val informationService: NotesEditorInformationService,
    override val classroomService: EditorClassroomService,
    private val htmlParser: HtmlParser,
    private val backgroundScheduler: Scheduler,
    centreInformationServiceFactory: CentreInformationService.Factory
) : FeatureScopedService(),
    SelectChildrenService<EditorChildPreview> {

    /**
     * Builds a service bound to one note's information service; the note's descriptor is read from
     * it once, at construction.
     */
    interface Factory {
        fun create(
            informationService: NotesEditorInformationService
        ): NotesEditorSelectChildrenServiceImpl
    }

    /**
     * The relay is created with an empty-string default, so the getter always has a value; a new
     * value restarts the query pipeline in onStart.
     */
    override var filter: String
        get() = filterStringRelay.value!!
        set(value) { filterStringRelay.accept(value) }

    private val filterStringRelay =
        BehaviorRelay.createDefault("")
    /**
     * Holds the previews currently shown, keyed by child descriptor; the onStart pipeline replaces
     * it on every query result, and onStop empties it.
     */
    private val availableChildrenRelay =
        BehaviorRelay.createDefault<ServiceValues<ChildDescriptor, EditorChildPreview>>(
            ServiceValues.empty()
        )

    /**
     * Relay that tracks the locally selected child. Its value is seeded from the child of
     * [informationService] and reset to it on [resetChanges].
     */
    private val localSelectedChildRelay = BehaviorRelay.createDefault<Optional<ChildDescriptor>>(
        Optional.empty()
    )
    /**
     * These relays carry signals with no payload; a publish relay keeps nothing, so a signal sent
     * before onStart subscribes is lost.
     */
    private val commitChangesRelay = PublishRelay.create<Unit>()
    private val resetChangesRelay = PublishRelay.create<Unit>()
    private val refreshRequestedRelay = PublishRelay.create<Unit>()

    /**
     * Its id selects the note row that commitChanges updates.
     */
    private val evmeMexDescriptor: EvmeMexDescriptor =
        informationService.getEvmeMexDescriptor()

    private val sessionObservable = sessionService.activeEducationSessionObservable

    private val centreObservable =
        informationService.centreObservable
            .distinctUntilChanged()

    /**
     * Emits an empty Optional when there is no session or no centre, so working, error and refresh
     * fall back to their defaults; it is rebuilt whenever either input changes.
     */
    private val centreInformationServiceObservable =
        sessionObservable.switchMap { potentialSession ->
            val session = potentialSession.unwrap()
                ?: return@switchMap Observable.just(Optional.empty<CentreInformationService>())
            // Wrapping the centre in an Optional turns a null centre into an item, so it can be
            // compared and switched like any other value.
            centreObservable
                .map { Optional.ofNullable<Centre>(it) }
                .distinctUntilChanged()
                .switchMap { potentialCentre ->
                    val centre = potentialCentre.unwrap()

                    if (centre != null) {
                        centreInformationServiceFactory.newCentreInformationServiceObservable(
                            session,
                            centre
                        )
                    } else {
                        Observable.just(Optional.empty())
                    }
                }
        }.replayingShareForever(this)

    /**
     * Reports false when no centre information service exists; distinctUntilChanged suppresses
     * repeats, such as false followed by false.
     */
    override val workingObservable =
        centreInformationServiceObservable.switchMap { centreInformationOptional ->
            val centreInformation = centreInformationOptional.unwrap()

            centreInformation?.workingObservable ?: Observable.just(false)
        }.distinctUntilChanged()

    /**
     * Without a centre information service this emits an empty Optional; repeated values are not
     * filtered here.
     */
    override val errorObservable =
        centreInformationServiceObservable.switchMap { centreInformationOptional ->
            val centreInformation = centreInformationOptional.unwrap()

            centreInformation?.errorObservable ?: Observable.just(Optional.empty())
        }

    /**
     * The selection stream is built once and shared by every preview, as a list of zero or one
     * descriptor; the unconsented-children observable is requested again for each preview.
     */
    private val childCreatorClosure: (ConcreteChildPreview) -> ConcreteEvmeMexChildPreview = run {
        val selectedChildren = localSelectedChildRelay
            .map { listOfNotNull(it.unwrap()) }
            .distinctUntilChanged()

        fun(childPreview: ConcreteChildPreview) = ConcreteEvmeMexChildPreview.from(
            concreteChildPreview = childPreview,
            context = context,
            htmlParser = htmlParser,
            selectedChildren = selectedChildren,
            unconsentedChildren = informationService.getUnconsentedChildrenObservable()
        )
    }

    /**
     * Uses the raw filter text, while the query pipeline uses the trimmed text.
     */
    override val filteringContentObservable = filterStringRelay
        .map { it.isNotEmpty() }
        .distinctUntilChanged()

    override val childrenObservable = availableChildrenRelay
        .map { serviceValues -> serviceValues.sortedValues }
        .distinctUntilChanged()

    override val itemCountObservable = availableChildrenRelay
        .map { serviceValues -> serviceValues.itemCount }

    /**
     * Always 0 or 1, since the relay holds at most one descriptor.
     */
    override val selectedChildrenCountObservable =
        localSelectedChildRelay
            .map { descriptor -> if (descriptor.unwrap() != null) 1 else 0 }
            .distinctUntilChanged()

    override fun onStart() {
        classroomService.start()

        // Items without a session are dropped, so losing the session leaves the last list in place
        // rather than clearing it.
        val databaseObservable = sessionObservable
            .filterNull()
            .map { session -> session.database }
        val activeClassroomObservable = classroomService.getActiveClassroomObservable()

        // Each switchMap cancels the previous inner stream, so a new database, classroom or
        // trimmed filter stops the old query before the new one starts; trimming plus
        // distinctUntilChanged means that "ann" and "ann " do not run the query twice.
        val startDisposable =
            databaseObservable
                .switchMap { database ->
                    activeClassroomObservable
                        .map { classroomDescriptor -> database to classroomDescriptor }
                }
                .switchMap { (database, classroomDescriptor) ->
                    filterStringRelay
                        .map { it.trim() }
                        .distinctUntilChanged()
                        .map { filter -> Triple(database, classroomDescriptor, filter) }
                }
                .switchMap { (database, classroomDescriptor, filter) ->
                    val rowsObservable = if (classroomDescriptor.isAllDefault()) {
                        if (filter.isEmpty()) {
                            database.centreChildQueries
                                .childrenInCentre(classroomDescriptor.centreId)
                                .asObservable(backgroundScheduler)
                                .mapToListAdapted<ChildrenInCentre, ConcreteChildPreviewRow>()
                        } else {
                            database.childQueries
                                .searchInCentre(filter, classroomDescriptor.centreId)
                                .asObservable(backgroundScheduler)
                                .mapToListAdapted<SearchInCentre, ConcreteChildPreviewRow>()
                        }
                    } else {
                        if (filter.isEmpty()) {
                            database.classroomChildQueries
                                .childrenInRoom(classroomDescriptor.id)
                                .asObservable(backgroundScheduler)
                                .mapToListAdapted<ChildrenInRoom, ConcreteChildPreviewRow>()
                        } else {
                            database.childQueries
                                .searchInClassroom(filter, classroomDescriptor.id)
                                .asObservable(backgroundScheduler)
                                .mapToListAdapted<SearchInClassroom, ConcreteChildPreviewRow>()
                        }
                    }

                    // Every row becomes a ConcreteChildPreview, then a note-specific preview that
                    // carries the shared selection stream.
                    rowsObservable.map { rows ->
                        rows.map { row -> childCreatorClosure(ConcreteChildPreview(row)) }
                    }
                }
                .map { previews -> previews.toMap { it.childDescriptor to it } }
                .subscribe(availableChildrenRelay)
        startDisposable.autoDispose(this)

        // startWith applies each new initial child at once, and every resetChanges signal
        // reapplies the most recent initial child from the information service.
        val initializeSelectedDisposable = informationService.getChildObservable()
            .switchMap { optionalInitialDescriptor ->
                resetChangesRelay
                    .startWith(Observable.just(Unit))
                    .map { optionalInitialDescriptor }
            }
            .subscribe {
                // Locks on the service, as the commit does, so a reset does not interleave with a
                // database write.
                synchronized(this) {
                    localSelectedChildRelay.accept(
                        it.map { childPreview -> childPreview.getChildDescriptor() }
                    )
                }
            }
        initializeSelectedDisposable.autoDispose(this)

        // The commit runs on the background scheduler. It takes the first database and the
        // selection as it stands at that moment; if another commit arrives while the database is
        // still awaited, switchMap drops the earlier one.
        val commitChangesDisposable =
            commitChangesRelay
                .observeOn(backgroundScheduler)
                .switchMap {
                    databaseObservable
                        .take(1)
                        .map { database -> database to localSelectedChildRelay.value }
                }
                .subscribe { (database, optionalDescriptor) ->
                    val descriptor = optionalDescriptor!!.unwrap()
                        ?: return@subscribe

                    synchronized(this) {
                        try {
                            // The update runs inside a transaction. A failure is logged and
                            // swallowed, so the subscription stays alive for later commits.
                            database.transaction {
                                database.noteQueries.updateChild(descriptor.id, evmeMexDescriptor.id)
                            }
                        } catch (e: Exception) {
                            Timber.e(e, "Failed to commit child selection changes")
                        }
                    }
                }
        commitChangesDisposable.autoDispose(this)

        // Uses whichever centre information service is current; if there is none, the refresh does
        // nothing.
        val refreshDisposable = refreshRequestedRelay
            .switchMap { centreInformationServiceObservable.take(1) }
            .subscribe { centreInformationOptional -> centreInformationOptional.unwrap()?.refresh() }
        refreshDisposable.autoDispose(this)
    }

    /**
     * Clears the filter and the list so the next start begins unfiltered; the selected child is
     * kept.
     */
    override fun onStop() {
        classroomService.stop()
        filterStringRelay.accept("")
        availableChildrenRelay.accept(ServiceValues.empty())
    }

    /**
     * Emits the preview each time the map contains the descriptor, and stays silent while the
     * child is filtered out instead of completing.
     */
    override fun childPreviewObservable(
        descriptor: ChildDescriptor
    ): Observable<EditorChildPreview> {
        return availableChildrenRelay
            .map { values -> values[descriptor] }
            .filterNull()
    }

    /**
     * Deselection is ignored, and selecting replaces any earlier choice: selecting A and then B
     * leaves B, and setSelected(B, false) still leaves B.
     */
    override fun setSelected(descriptor: ChildDescriptor, selected: Boolean) {
        if (selected) localSelectedChildRelay.accept(descriptor.toOptional())
    }

    /**
     * A note holds one child, so selecting all is rejected with an exception.
     */
    override fun setAll(selected: Boolean) {
        throw UnsupportedOperationException("Cannot select all on notes")
    }

    /**
     * Handled by the refresh pipeline subscribed in onStart.
     */
    override fun refresh() {
        refreshRequestedRelay.accept(Unit)
    }

    /**
     * Only takes effect once onStart has subscribed the commit pipeline; the write itself happens
     * asynchronously.
     */
    override fun commitChanges() {
        commitChangesRelay.accept(Unit)
    }

    /**
     * Restores the note's initial child through the subscription set up in onStart.
     */
    override fun resetChanges() {
        resetChangesRelay.accept(Unit)
    }
}
