/*
 * Backs a screen for choosing educators from the centre of one story, keeping the candidate list
 * and the user's local selection in Rx relays. onStart chains the active session's database, the
 * story detail and the current filter into a teacher query, drops the story's author, wraps each
 * row as a preview and publishes the result into availableEducatorsRelay. Selection changes from
 * setSelected and setAll are applied on backgroundScheduler under a lock on this object. refresh
 * downloads the centre's teachers into the database, and the local query then emits the new rows.
 * The public observables are built in init, but nothing reaches the relays until onStart has
 * subscribed.
 */
package renlabex.data.service.storieseducator

import android.content.Context
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToOneNonNull
import centre.data.TeacherInCentre
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Optional
import story.data.StoryDetail
import renlabex.data.UserDescriptor
import renlabex.data.html.HtmlParser
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.session.EducationSession
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorInto
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToListAdapted
import renlabex.utility.extension.rx.retryOnNetworkError
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.rx.scanDiffDescriptors
import renlabex.utility.extension.rx.trackActivity
import renlabex.utility.extension.toOptional
import teacher.data.SearchInCentre

abstract class StoriesEducatorSelectServiceImpl(
    val storyDescriptor: StoryDescriptor,
    private val context: Context,
    private val sessionService: SessionService,
    private val htmlParser: HtmlParser,
    val backgroundScheduler: Scheduler,
) : FeatureScopedService(), StoriesEducatorSelectService {

    // private API

    private val filterStringRelay: BehaviorRelay<String> = BehaviorRelay.createDefault("")
    /**
     * Holds the current candidates keyed by descriptor; it starts empty, so itemCountObservable
     * emits 0 before any query returns.
     */
    private val availableEducatorsRelay: BehaviorRelay<ServiceValues<UserDescriptor, StoriesEducatorPreview>> = BehaviorRelay.createDefault(ServiceValues.Companion.empty())
    /**
     * Ordered selection of descriptors, starting empty; it is protected so subclasses can read or
     * replace it.
     */
    protected val localSelectedEducatorsRelay: BehaviorRelay<List<UserDescriptor>> = BehaviorRelay.createDefault(emptyList())

    /**
     * Counts in-flight refresh requests; it drives workingObservable and lets filterNoActivity
     * drop refreshes while one is running.
     */
    private val activityIndicator = ActivityIndicator()
    /**
     * Holds the last refresh error, or empty; it is cleared each time a refresh is accepted.
     */
    private val errorRelay: BehaviorRelay<Optional<DataError>> = BehaviorRelay.createDefault(Optional.empty())

    /**
     * Each event pairs a descriptor with its wanted state and is handled by the selection
     * subscription in onStart.
     */
    private val selectEducatorRelay: PublishRelay<Pair<UserDescriptor, Boolean>> = PublishRelay.create()
    /**
     * true replaces the selection with every available educator, false clears it.
     */
    private val selectAllEducatorsRelay: PublishRelay<Boolean> = PublishRelay.create()

    private val requestRefreshRelay: PublishRelay<Unit> = PublishRelay.create()

    /**
     * Each commitChanges call emits one Unit here; being protected, it can be subscribed to from
     * subclasses.
     */
    protected val commitChangesRelay: PublishRelay<Unit> = PublishRelay.create()

    private val resetChangesRelay: PublishRelay<Unit> = PublishRelay.create()

    /**
     * Emits an Optional of the active session; onStart drops empty values before reaching the
     * database.
     */
    protected val sessionObservable: Observable<Optional<EducationSession>> = sessionService.activeEducationSessionObservable

    // public API

    override lateinit var workingObservable: Observable<Boolean>
    override lateinit var errorObservable: Observable<Optional<DataError>>
    /**
     * Emits the difference between successive selection lists rather than whole lists.
     */
    override lateinit var selectedEducatorsObservable: Observable<DiffedResult<UserDescriptor>>
    override lateinit var filteringContentObservable: Observable<Boolean>
    override lateinit var educatorsObservable: Observable<DiffedResult<UserDescriptor>>
    override lateinit var itemCountObservable: Observable<Int>
    override lateinit var selectedEducatorsCountObservable: Observable<Int>

    /**
     * Wraps a plain educator preview into the story-specific preview and hands it the selection
     * relay.
     */
    private val educatorCreatorClosure: (ConcreteEducatorPreview) -> ConcreteStoriesEducatorPreview

    /**
     * Every lateinit observable is assigned here, so consumers can subscribe right after
     * construction, before onStart.
     */
    init {
        workingObservable = activityIndicator.asObservable()
        errorObservable = errorRelay
        selectedEducatorsObservable = localSelectedEducatorsRelay.scanDiff()
        educatorCreatorClosure = { educator ->
            ConcreteStoriesEducatorPreview.from(educator, context, htmlParser, localSelectedEducatorsRelay)
        }
        // distinctUntilChanged emits only on transitions: "" to "a" emits true, but "a" to "ab"
        // emits nothing.
        filteringContentObservable = filterStringRelay.map { it.isNotEmpty() }.distinctUntilChanged()
        educatorsObservable = availableEducatorsRelay.scanDiffDescriptors()
        // Not deduplicated, so every new list emits its count even when the count is unchanged.
        itemCountObservable = availableEducatorsRelay.map { it.count() }
        selectedEducatorsCountObservable = localSelectedEducatorsRelay.map { it.size }.distinctUntilChanged()
    }

    override val filter: String
        get() {
            // The relay is created with a default value, so value is non-null here.
            return filterStringRelay.value!!
        }
    override fun setFilter(filter: String?) {
        // A null filter is stored as "", which later selects the unfiltered query.
        filterStringRelay.accept(filter.orEmpty())
    }

    override fun onStart() {
        // database of the active session
        val databaseObservable = sessionObservable
            .filterNull()
            .map { session -> session.database }

        // get the current story detail
        val storyDetailObservable: Observable<StoryDetail> = databaseObservable
            .switchMap { database ->
                return@switchMap database.storyQueries
                    .storyDetail(id = storyDescriptor.id)
                    .asObservable(backgroundScheduler)
                    .mapToOneNonNull()
            }

        // Each switchMap cancels the inner stream when its input changes, so a new database, story
        // row or filter replaces the running query instead of adding another one.
        databaseObservable
            .switchMap { database -> storyDetailObservable.map { Pair(database, it) } }
            // database, story
            .switchMap { it ->
                val (database, storyDetail) = it
                // distinctUntilChanged keeps a repeated identical filter from restarting the query
                // below.
                filterStringRelay // filter
                    .map { it }
                    .distinctUntilChanged()
                    // database, story, filter
                    .map { Triple(database, storyDetail, it) }

            }
            .switchMap<List<ConcreteStoriesEducatorPreview>> {
                val (database, story, filter) = it
                val centreId: String? = story.centre_id
                // A story without a centre has no candidates, so an empty list is published.
                if (centreId == null) {
                    return@switchMap Observable.just(emptyList())
                }
                val centreDescriptor = CentreDescriptor(centreId)

                // educators of the story's centre
                val centreTeachers: Observable<List<ConcreteEducatorPreviewRow>> = if (filter.isEmpty()) {
                    // all educators of the centre
                    val query = database.centreTeacherQueries
                        .teacherInCentre(
                            centre_id = centreDescriptor.id,
                        )
                        .asObservable(backgroundScheduler)
                        .mapToListAdapted<TeacherInCentre, ConcreteEducatorPreviewRow>()

                    query
                } else {
                    // educators of the centre matching the filter
                    val query = database.teacherQueries
                        .searchInCentre(
                            filter = filter,
                            centre_id = centreDescriptor.id,
                        )
                        .asObservable(backgroundScheduler)
                        .mapToListAdapted<SearchInCentre, ConcreteEducatorPreviewRow>()

                    query
                }

                // The story's author is identified by user_id and removed from the candidates
                // below.
                val selectedUserDescriptor = UserDescriptor.create(story.user_id)

                centreTeachers
                    .map { rows ->
                        rows
                            .map { row -> row.concreteEducatorPreview }
                            // remove the story's author from the list of educators
                            .filter { educator ->
                                return@filter educator.userDescriptor() != selectedUserDescriptor
                            }
                            .map { educator: ConcreteEducatorPreview ->
                                educatorCreatorClosure(educator)
                            }
                    }
            }
            .map(ServiceValuesMapper)
            .subscribe(availableEducatorsRelay)
            .autoDispose(this)

        // actions

        selectEducatorRelay
            .observeOn(backgroundScheduler)
            .subscribe {(descriptor, selected) ->
                synchronized(this) {
                    // The current list is copied, changed and republished as a new list. For
                    // example, [a,b] with (c,true) becomes [a,b,c], and (a,false) then gives
                    // [b,c]. Deselecting an absent descriptor emits nothing. The lock keeps this
                    // read-modify-write from interleaving with the select-all handlers.
                    val selectedDescriptors = localSelectedEducatorsRelay.value!!.toMutableList()
                    if (selected) {
                        selectedDescriptors.add(descriptor)
                        localSelectedEducatorsRelay.accept(selectedDescriptors)
                    } else {
                        val index = selectedDescriptors.indexOf(descriptor)
                        if (index != -1) {
                            selectedDescriptors.removeAt(index)
                            localSelectedEducatorsRelay.accept(selectedDescriptors)
                        }
                    }
                }
            }
            .autoDispose(this)

        // take(1) reads one snapshot of the currently available educators, which are already
        // filtered. If the filter shows 3 of 10 teachers, the selection becomes exactly those 3
        // and drops the others.
        selectAllEducatorsRelay
            .filter { it }
            .switchMap { availableEducatorsRelay.take(1) }
            .map { it.descriptors() }
            .observeOn(backgroundScheduler)
            .subscribe {
                synchronized(this) {
                    localSelectedEducatorsRelay.accept(it)
                }
            }
            .autoDispose(this)

        // Deselecting all publishes an empty list under the same lock used for single changes.
        selectAllEducatorsRelay
            .filter { !it }
            .observeOn(backgroundScheduler)
            .subscribe {
                synchronized(this) {
                    localSelectedEducatorsRelay.accept(emptyList())
                }
            }
            .autoDispose(this)

        // UI triggered refresh

        requestRefreshRelay
            .filterNoActivity(activityIndicator)
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .switchMap {
                // Pairs each story-detail emission with the latest session. Results with no
                // session or no centre_id are dropped by filterNull, so no request is made for
                // them. withLatestFrom emits only after sessionObservable has emitted at least
                // once.
                storyDetailObservable
                    .withLatestFrom(sessionObservable) { story, session ->
                        session.flatMap { activeSession ->
                            Optional.ofNullable(story.centre_id).map { centreId -> Pair(activeSession, centreId) }
                        }
                    }
                    .filterNull()
            }
            .switchMap {(session, centreId) ->
                session.api.centres
                    .teachers(centreId)
                    .subscribeOn(backgroundScheduler)
                    .observeOn(backgroundScheduler)
                    .doOnNext {
                        // All teachers from the response are inserted in one transaction, and a
                        // missing teachers list counts as empty. The local teacher query then
                        // emits the stored rows and rebuilds availableEducatorsRelay.
                        session.database.transaction {
                            it.centre.teachers.orEmpty().forEach {
                                session.database.insert(
                                    centreId,
                                    it
                                )
                            }
                        }
                    }
                    .retryOnNetworkError()
                    .trackActivity(activityIndicator)
                    .catchDataErrorInto { error -> errorRelay.accept(error.toOptional()) }
            }
            .subscribe()
            .autoDispose(this)
    }

    /**
     * Clears the filter and the candidate list but keeps the local selection.
     */
    override fun onStop() {
        filterStringRelay.accept("")
        availableEducatorsRelay.accept(ServiceValues.empty())
    }

    /**
     * Emits only while the descriptor is among the available educators; updates in which it is
     * absent are skipped.
     */
    override fun educatorPreviewObservable(descriptor: UserDescriptor): Observable<StoriesEducatorPreview> =
        availableEducatorsRelay
            .map { it.map[descriptor].toOptional() }
            .filterNull()

    /**
     * The change is applied later on backgroundScheduler. Before onStart subscribes, the
     * PublishRelay has no subscriber and the event is lost.
     */
    override fun setSelected(descriptor: UserDescriptor, selected: Boolean) {
        selectEducatorRelay.accept(Pair(descriptor, selected))
    }

    override fun setAll(selected: Boolean) {
       selectAllEducatorsRelay.accept(selected)
    }

    override fun commitChanges() {
        commitChangesRelay.accept(Unit)
    }

    override fun resetChanges() {
        resetChangesRelay.accept(Unit)
    }

    /**
     * The request is ignored while another refresh is still tracked by activityIndicator.
     */
    override fun refresh() {
        requestRefreshRelay.accept(Unit)
    }
}
