/*
 * Keeps a live, searchable list of the educators in a story's centre, leaves out the story's
 * author, and tracks a local selection of them. onStart wires every stream: the active session's
 * database feeds the story detail, and together with the trimmed filter text it picks a centre
 * listing or a centre search whose rows become previews in availableEducatorsRelay. Selection and
 * refresh requests arrive as relay events and are handled on the background scheduler. A refresh
 * fetches the centre's teachers from the API and saves them to the database, and the list query
 * then picks them up.
 */
package com.renlabex.education.android.data.service.storieseducator

import android.content.Context
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToOneNonNull
import centre.data.TeacherInCentre
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.catchDataErrorInto
import com.renlabex.common.android.utility.extension.rx.filterNoActivity
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToListAdapted
import com.renlabex.common.android.utility.extension.rx.retryOnNetworkError
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.common.android.utility.extension.rx.scanDiffDescriptors
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.session.EducationSession
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import teacher.data.SearchInCentre

/**
 * Abstract because commit handling lives in subclasses, which get sessionObservable,
 * localSelectedEducatorsRelay and commitChangesRelay as protected members.
 */
abstract class StoriesEducatorSelectServiceImpl(
    val storyDescriptor: StoryDescriptor,
    private val context: Context,
    private val sessionService: SessionService,
    private val htmlParser: HtmlParser,
    val backgroundScheduler: Scheduler
) : FeatureScopedService(), StoriesEducatorSelectService {

    /**
     * Starts empty, which means listing every educator in the centre; onStop puts it back to
     * empty.
     */
    private val filterStringRelay = BehaviorRelay.createDefault("")

    /**
     * Holds the current previews keyed by descriptor, already filtered and without the author;
     * select-all takes its snapshot from here.
     */
    private val availableEducatorsRelay = BehaviorRelay.createDefault<ServiceValues<UserDescriptor, StoriesEducatorPreview>>(ServiceValues.empty())
    /**
     * Selection in the order it was made; every change replaces the whole list, so subscribers
     * always see a new value.
     */
    protected val localSelectedEducatorsRelay = BehaviorRelay.createDefault(emptyList<UserDescriptor>())

    /**
     * Counts running refresh fetches; filterNoActivity drops refresh requests while one is still
     * running.
     */
    private val activityIndicator = ActivityIndicator()
    /**
     * Holds the last refresh error until the next refresh request clears it.
     */
    private val errorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())

    /**
     * These publish relays don't replay, so events sent before onStart subscribes are lost.
     */
    private val selectEducatorRelay = PublishRelay.create<Pair<UserDescriptor, Boolean>>()
    private val selectAllEducatorsRelay = PublishRelay.create<Boolean>()
    private val requestRefreshRelay = PublishRelay.create<Unit>()
    protected val commitChangesRelay = PublishRelay.create<Unit>()
    private val resetChangesRelay = PublishRelay.create<Unit>()

    protected val sessionObservable: Observable<Optional<EducationSession>> =
        sessionService.getActiveEducationSessionObservable()

    override val workingObservable: Observable<Boolean> = activityIndicator.asObservable()
    override val errorObservable: Observable<Optional<DataError>> = errorRelay
    override val selectedEducatorsObservable: Observable<DiffedResult<UserDescriptor>> = localSelectedEducatorsRelay.scanDiff()

    /**
     * Passes the selection relay into each preview it builds from a row.
     */
    private val educatorCreatorClosure: (ConcreteEducatorPreview) -> ConcreteStoriesEducatorPreview = { educator ->
        ConcreteStoriesEducatorPreview.from(educator, context, htmlParser, localSelectedEducatorsRelay)
    }

    /**
     * Emits only when emptiness changes, so typing "a" and then "ab" emits true once.
     */
    override val filteringContentObservable: Observable<Boolean> =
        filterStringRelay.map { it.isNotEmpty() }.distinctUntilChanged()

    override val educatorsObservable: Observable<DiffedResult<UserDescriptor>> =
        availableEducatorsRelay.scanDiffDescriptors()

    override val itemCountObservable: Observable<Int> = availableEducatorsRelay.map { it.count() }

    override val selectedEducatorsCountObservable: Observable<Int> =
        localSelectedEducatorsRelay.map { it.size }.distinctUntilChanged()

    /**
     * The getter's !! cannot fail, because the relay starts with "" and only ever receives
     * strings.
     */
    override var filter: String
        get() = filterStringRelay.value!!
        set(value) {
            filterStringRelay.accept(value)
        }

    override fun onStart() {
        // filterNull pauses everything below while no education session is active.
        val databaseObservable = sessionObservable.filterNull().map { it.database }

        // The story detail is queried again for each new database; mapToOneNonNull emits nothing
        // while the story row is missing.
        val storyDetailObservable = databaseObservable.switchMap { database ->
            database.storyQueries.storyDetail(storyDescriptor.id)
                .asObservable(backgroundScheduler)
                .mapToOneNonNull()
        }

        // Each switchMap drops the previous inner query, so a new database, story detail or filter
        // restarts the listing from scratch.
        databaseObservable
            .switchMap { database -> storyDetailObservable.map { detail -> database to detail } }
            .switchMap { (database, detail) ->
                filterStringRelay.map { it.trim() }
                    .distinctUntilChanged()
                    .map { filter -> Triple(database, detail, filter) }
            }
            .switchMap { (database, detail, filter) ->
                if (detail.centre_id == null) {
                    // A story without a centre has no educators to offer.
                    return@switchMap Observable.just(emptyList<ConcreteStoriesEducatorPreview>())
                }
                val centreDescriptor = CentreDescriptor(detail.centre_id!!)

                // An empty filter lists every educator in the centre, otherwise the centre is searched.
                val rowsObservable: Observable<List<ConcreteEducatorPreviewRow>> = if (filter.isEmpty()) {
                    database.centreTeacherQueries.teacherInCentre(centreDescriptor.id)
                        .asObservable(backgroundScheduler)
                        .mapToListAdapted<TeacherInCentre, ConcreteEducatorPreviewRow>()
                } else {
                    database.teacherQueries.searchInCentre(filter, centreDescriptor.id)
                        .asObservable(backgroundScheduler)
                        .mapToListAdapted<SearchInCentre, ConcreteEducatorPreviewRow>()
                }

                // The story's author is removed after mapping, so item counts and select-all never
                // include them.
                val authorDescriptor = UserDescriptor.create(detail.user_id)
                rowsObservable.map { rows ->
                    rows.map { educatorCreatorClosure(ConcreteEducatorPreview.from(it)) }
                        .filter { it.descriptor != authorDescriptor }
                }
            }
            .map { ServiceValues(it) }
            .subscribe(availableEducatorsRelay)
            .autoDispose(this)

        // A selection event with true appends the descriptor; one with false removes its first
        // occurrence.
        selectEducatorRelay
            .observeOn(backgroundScheduler)
            .subscribe { (descriptor, selected) ->
                synchronized(this) {
                    // synchronized keeps this copy-modify-publish step from interleaving with
                    // select-all or clear-all writes.
                    val selectedEducators = localSelectedEducatorsRelay.value!!.toMutableList()
                    if (selected) {
                        selectedEducators.add(descriptor)
                        localSelectedEducatorsRelay.accept(selectedEducators)
                    } else {
                        val index = selectedEducators.indexOf(descriptor)
                        // Deselecting an educator that isn't selected publishes nothing.
                        if (index != -1) {
                            selectedEducators.removeAt(index)
                            localSelectedEducatorsRelay.accept(selectedEducators)
                        }
                    }
                }
            }
            .autoDispose(this)

        // take(1) reads the relay's current value, so select-all replaces the selection with only
        // what is listed now. For example, if filter "an" shows three educators, the selection
        // becomes exactly those three and earlier picks outside the filter are dropped.
        selectAllEducatorsRelay
            .filter { it }
            .switchMap { availableEducatorsRelay.take(1).map { it.descriptors } }
            .observeOn(backgroundScheduler)
            .subscribe { availableEducators ->
                synchronized(this) {
                    localSelectedEducatorsRelay.accept(availableEducators)
                }
            }
            .autoDispose(this)

        // false clears the whole selection, whatever the filter shows.
        selectAllEducatorsRelay
            .filter { !it }
            .observeOn(backgroundScheduler)
            .subscribe {
                synchronized(this) {
                    localSelectedEducatorsRelay.accept(emptyList())
                }
            }
            .autoDispose(this)

        // The stale error is cleared when a refresh starts, not when it succeeds.
        requestRefreshRelay
            .filterNoActivity(activityIndicator)
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .switchMap {
                // take(1) captures the current session and centre once per refresh request, so
                // later session or story emissions do not trigger extra network fetches. A story
                // with no centre has no educators to fetch.
                Observable.combineLatest(sessionObservable.filterNull(), storyDetailObservable) { session, detail ->
                    session to detail.centre_id
                }.take(1).filter { (_, centreId) -> centreId != null }
            }
            .switchMap { (session, centreId) ->
                session.api.centres.teachers(centreId!!)
                    .subscribeOn(backgroundScheduler)
                    .observeOn(backgroundScheduler)
                    .doOnNext { response -> response.saveTeachers(session.database, centreId) }
                    .retryOnNetworkError()
                    .trackActivity(activityIndicator)
                    .catchDataErrorInto { errorRelay.accept(it.toOptional()) }
            }
            .subscribe()
            .autoDispose(this)
    }

    /**
     * Emits nothing while the descriptor is absent from the current list, for example when it is
     * filtered out, and resumes when it reappears.
     */
    override fun educatorPreviewObservable(descriptor: UserDescriptor): Observable<StoriesEducatorPreview> =
        availableEducatorsRelay.map { it[descriptor].toOptional() }.filterNull()

    /**
     * Resets the filter and the list so the next start shows no stale entries; the selection is
     * left unchanged.
     */
    override fun onStop() {
        filterStringRelay.accept("")
        availableEducatorsRelay.accept(ServiceValues.empty())
    }

    /**
     * Returns at once; the change is applied later on the background scheduler.
     */
    override fun setSelected(descriptor: UserDescriptor, selected: Boolean) {
        selectEducatorRelay.accept(Pair(descriptor, selected))
    }

    override fun setAll(selected: Boolean) {
        selectAllEducatorsRelay.accept(selected)
    }

    /**
     * Only signals; the subclass that subscribes to commitChangesRelay does the work.
     */
    override fun commitChanges() {
        commitChangesRelay.accept(Unit)
    }

    override fun resetChanges() {
        resetChangesRelay.accept(Unit)
    }

    /**
     * Ignored while a previous refresh is still in flight.
     */
    override fun refresh() {
        requestRefreshRelay.accept(Unit)
    }
}
