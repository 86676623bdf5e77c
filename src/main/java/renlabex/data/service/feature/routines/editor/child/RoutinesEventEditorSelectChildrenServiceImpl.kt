/*
 * Keeps a working, uncommitted selection of children for a routines event editor and lets the user
 * search, pick and commit it. The public setters only push requests into relays; the subscriptions
 * made in onStart turn each request into a new list in localSelectedChildrenRelay, and
 * commitChanges hands that list to the information service. A search string in filterStringRelay
 * drives a database query whose rows fill filteredChildrenRelay. That result both narrows the
 * inherited children stream and supplies display names for child previews. Every list change runs
 * under a lock on the service instance, and onStop clears the search so the next start begins with
 * no search.
 */
package renlabex.data.service.feature.routines.editor.child

import android.content.Context
import app.cash.sqldelight.rx3.asObservable
import centre.data.Centre
import centre.data.ChildrenInCentre
import child.data.SearchInCentre
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import kotlin.Pair
import kotlin.Triple
import renlabex.data.html.HtmlParser
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.centre.CentreInformationService
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorInformationService
import renlabex.data.service.feature.routines.editor.entity.ConcreteEditorRoutinesEventCollectionChildPreview
import renlabex.data.service.feature.routines.entity.CollectionChildPreview
import renlabex.data.service.feature.routines.state.CentreDayCollectionProviderService
import renlabex.data.service.feature.routines.state.CollectionProviderService
import renlabex.data.service.feature.routines.state.fallbackChildrenSectionsObservable
import renlabex.data.service.select.children.CollectedGroupedSelectChildrenService
import renlabex.data.service.story.editor.child.EditorClassroomService
import renlabex.data.service.story.editor.entity.EditorChildrenSectionPreview
import renlabex.data.service.story.editor.entity.EditorCollectionChildPreview
import renlabex.data.service.user.ChildDescriptor
import renlabex.data.service.user.ConcreteChildPreviewRow
import renlabex.data.session.EducationSession
import renlabex.data.session.activeEducationSessionObservable
import renlabex.data.session.SessionService
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToListAdapted
import renlabex.data.service.replayingShareForever

/**
 * Must be started before it is used: until onStart subscribes, the setters push into PublishRelays
 * that keep no value, so those requests are dropped.
 */
class RoutinesEventEditorSelectChildrenServiceImpl(
    private val context: Context,
    private val sessionService: SessionService,
    private val informationService: RoutinesEventEditorInformationService,
    override val classroomService: EditorClassroomService,
    private val htmlParser: HtmlParser,
    private val backgroundScheduler: Scheduler,
    centreInformationServiceFactory: CentreInformationService.Factory
) : CentreDayCollectionProviderService(
    sessionService = sessionService,
    context = context,
    classroomObservable = classroomService.activeClassroomObservable,
    backgroundScheduler = backgroundScheduler
), CollectedGroupedSelectChildrenService {
    /**
     * Holds the raw search text. It starts as an empty string so filter can read it at once, and
     * only the query pipeline trims it.
     */
    private val filterStringRelay: BehaviorRelay<String> = BehaviorRelay.createDefault("")
    /**
     * Latest search result, keyed by child descriptor, with the display name in each pair's second
     * value. It starts empty so the combineLatest in init can emit before any query finishes.
     */
    private val filteredChildrenRelay: BehaviorRelay<ServiceValues<ChildDescriptor, Pair<ChildDescriptor, String>>> =
        BehaviorRelay.createDefault(ServiceValues.empty())

    /**
     * Working selection edited by the select and reset streams; it differs from the
     * informationService list until commitChanges runs. Each change replaces the whole list
     * instead of mutating the current one.
     */
    private val localSelectedChildrenRelay: BehaviorRelay<List<ChildDescriptor>> = BehaviorRelay.createDefault(emptyList())

    private val selectChildRelay: PublishRelay<Pair<ChildDescriptor, Boolean>> = PublishRelay.create()
    private val selectAllChildrenRelay: PublishRelay<Boolean> = PublishRelay.create()
    private val selectAllChildrenInSectionRelay: PublishRelay<Pair<EditorChildrenSectionPreview, Boolean>> = PublishRelay.create()
    private val commitChangesRelay: PublishRelay<Unit> = PublishRelay.create()
    private val resetChangesRelay: PublishRelay<Unit> = PublishRelay.create()

    private val sessionObservable: Observable<Optional<EducationSession>> =
        sessionService.activeEducationSessionObservable

    /**
     * distinctUntilChanged keeps a re-emitted equal centre from restarting the downstream
     * switchMaps.
     */
    internal val centreObservable: Observable<Centre> =
        informationService.centreObservable.distinctUntilChanged()

    /**
     * Without a session this yields an empty Optional. With one, each distinct centre id switches
     * to a new mapper stream and drops the previous centre's stream.
     */
    private val centreInformationServiceObservable: Observable<Optional<CentreInformationService>> =
        sessionObservable.switchMap { session ->
            session.unwrap()
                ?.let { educationSession ->
                    centreObservable
                        .map { centre -> CentreDescriptor(centre.id) }
                        .distinctUntilChanged()
                        .switchMap(CentreInformationObservableMapper(centreInformationServiceFactory, educationSession))
                } ?: Observable.just(Optional.empty())
        }.replayingShareForever(this)

    /**
     * Previews receive the local relay, not the committed list, so a child's shown selection
     * follows unsaved changes.
     */
    private val childCreatorClosure: (CollectionChildPreview, String) -> EditorCollectionChildPreview =
        { preview, displayName ->
            ConcreteEditorRoutinesEventCollectionChildPreview.from(
                context = context,
                child = preview,
                displayName = displayName,
                htmlParser = htmlParser,
                selectedChildrenObservable = localSelectedChildrenRelay,
                unconsentedChildrenObservable = informationService.unconsentedChildrenObservable
            )
        }

    /**
     * Uses the untrimmed text, so a filter of only spaces reports filtering while the query trims
     * it to empty and lists the whole centre.
     */
    override val filteringContentObservable: Observable<Boolean> =
        filterStringRelay.map { it.isNotEmpty() }.distinctUntilChanged()

    /**
     * Counts the working selection. Equal sizes are suppressed, so swapping one child for another
     * emits nothing here.
     */
    override val selectedChildrenCountObservable: Observable<Int> =
        localSelectedChildrenRelay.map { it.size }.distinctUntilChanged()

    override lateinit var childrenSectionsObservable: Observable<List<EditorChildrenSectionPreview>>

    /**
     * The relay was created with a default value, so the non-null assertion holds.
     */
    override val filter: String
        get() = filterStringRelay.value!!

    /**
     * A null filter is stored as an empty string, which means no search.
     */
    override fun setFilter(filter: String?) = filterStringRelay.accept(filter.orEmpty())

    init {
        // Only children matching the current search results are exposed
        val combined = Observable.combineLatest(
            super.childrenObservable,
            filteredChildrenRelay,
            CurrentChildrenFilter
        )
        // The inherited stream is replaced before the sections are built, so the sections and the
        // select all and deselect all streams see only the filtered children.
        // filteredChildrenRelay starts with a value, so the combination emits as soon as the base
        // stream does.
        super.childrenObservable = combined.replayingShare()
        childrenSectionsObservable = CollectionProviderService.fallbackChildrenSectionsObservable(
            childrenObservable = childrenObservable,
            presentChildrenObservable = presentChildrenObservable,
            context = context
        )
    }

    override fun onStart() {
        super.onStart()

        classroomService.start()

        // This takes the child relay filter string and searches things via SQL
        val unconsentedDisposable = sessionObservable
            .filterNull()
            .map(SessionToDatabase)
            .switchMap(
                CentreWithDatabase(
                    informationService.centreObservable
                        .map(RoutinesEventEditorSelectChildrenServiceImplOnStartCentreDescriptorObservable1)
                        .distinctUntilChanged()
                )
            )
            .switchMap { (database, descriptor) ->
                filterStringRelay
                    .map { it.trim() }
                    .distinctUntilChanged()
                    .map { filterText -> Triple(database, descriptor, filterText) }
            }
            .switchMap { (database, descriptor, filterText) ->
                if (filterText.isEmpty()) {
                    // An empty trimmed filter lists every child of the centre. For example, the
                    // filter "  " trims to "" and takes this branch.
                    database.centreChildQueries
                        .childrenInCentre(centre_id = descriptor.id)
                        .asObservable(backgroundScheduler)
                        .mapToListAdapted<ChildrenInCentre, ConcreteChildPreviewRow>()
                } else {
                    // Otherwise the centre's children are searched by the trimmed text. The
                    // onErrorComplete below ends only this inner query, so a failed search leaves
                    // filteredChildrenRelay at its last value, and the next filter change queries
                    // again.
                    database.childQueries
                        .searchInCentre(filter = filterText, centre_id = descriptor.id)
                        .asObservable(backgroundScheduler)
                        .mapToListAdapted<SearchInCentre, ConcreteChildPreviewRow>()
                }
                    .map(RowsToPairs)
                    .onErrorComplete()
            }
            .map(ChildNamePairsToServiceValues)
            .subscribe(filteredChildrenRelay)
        unconsentedDisposable.autoDispose(this)

        // Unconsented children and children already in the list are never added
        fun MutableList<ChildDescriptor>.insertChildIntoSelectedChildren(
            child: ChildDescriptor,
            unconsented: Set<ChildDescriptor>
        ) {
            // Example: with unconsented {B}, inserting B into [A] leaves [A], and inserting A
            // again also leaves [A], so this helper adds no duplicates.
            if (unconsented.contains(child)) return
            if (this.contains(child)) return
            add(child)
        }

        // Every select stream reads this set with take(1), so it uses the value current at request
        // time and does not re-run when consent changes.
        val unconsentedChildrenObservable = informationService.unconsentedChildrenObservable

        val selectChildDisposable = selectChildRelay
            .switchMap { (descriptor, selected) ->
                unconsentedChildrenObservable.take(1L).map { unconsented -> Triple(descriptor, selected, unconsented) }
            }
            .observeOn(backgroundScheduler)
            .subscribe { (descriptor, selected, unconsented) ->
                synchronized(this) {
                    // The relay value is read, copied and replaced under the lock, so two requests
                    // handled on different threads cannot overwrite each other's change.
                    val newList = localSelectedChildrenRelay.value!!.toMutableList()
                    // Selecting always emits the copied list, even when the child was skipped;
                    // deselecting emits only when the child was present.
                    if (selected) {
                        newList.insertChildIntoSelectedChildren(descriptor, unconsented)
                        localSelectedChildrenRelay.accept(newList)
                    } else {
                        val removeIndex = newList.indexOf(descriptor)
                        if (removeIndex != -1) {
                            newList.removeAt(removeIndex)
                            localSelectedChildrenRelay.accept(newList)
                        }
                    }
                }
            }
        selectChildDisposable.autoDispose(this)

        // Unlike single selection, this stream has no observeOn, so it runs on the thread that
        // delivers the request or the unconsented set.
        val selectAllInSection =
            selectAllChildrenInSectionRelay
                .switchMap { (section, selected) ->
                    unconsentedChildrenObservable.take(1L).map { unconsented -> Triple(section, selected, unconsented) }
                }
                .subscribe { (section, selected, unconsented) ->
                    synchronized(this) {
                        val newList = localSelectedChildrenRelay.value!!.toMutableList()
                        if (selected) {
                            section.children.forEach { newList.insertChildIntoSelectedChildren(it, unconsented) }
                        } else {
                            // Example: selection [A,B,C] and a section holding [B,C,D] gives [A].
                            newList.removeAll { it in section.children }
                        }

                        localSelectedChildrenRelay.accept(newList)
                    }
                }
        selectAllInSection.autoDispose(this)

        // Only true requests pass here; false goes to the deselect stream below, so both streams
        // share one relay. This stream adds each visible, consented child not already selected,
        // and children hidden by the current search are left out.
        val selectAllDisposable = selectAllChildrenRelay
            .filter { it }
            .switchMap {
                Observable.combineLatest(
                    unconsentedChildrenObservable,
                    childrenObservable,
                    BiFunction { unconsented: Set<ChildDescriptor>, children: List<ChildDescriptor> ->
                        unconsented to children
                    }
                ).take(1L)
            }
            .subscribe { (unconsented, children) ->
                synchronized(this) {
                    val newList = localSelectedChildrenRelay.value!!.toMutableList()

                    children.firstOrNull { it !in unconsented }
                        ?.let { newList.insertChildIntoSelectedChildren(it, unconsented) }
                    children.forEach { newList.insertChildIntoSelectedChildren(it, unconsented) }

                    localSelectedChildrenRelay.accept(newList)
                }
            }
        selectAllDisposable.autoDispose(this)

        // Removes only the children in the filtered list, so selected children hidden by a search
        // stay selected: selection [A,B,C] with visible [A,B] becomes [C].
        val deselectAllDisposable = selectAllChildrenRelay
            .filter { !it }
            .switchMap { childrenObservable.take(1L) }
            .subscribe { children ->
                synchronized(this) {
                    localSelectedChildrenRelay.accept(
                        localSelectedChildrenRelay.value!!.filterNot { it in children }
                    )
                }
            }
        deselectAllDisposable.autoDispose(this)

        // Each emission of the stored children seeds the working selection at once through
        // startWith. Every later resetChanges copies that same stored list back and discards
        // unsaved picks: with stored [A,B] and C picked, a reset gives [A,B].
        val resetDisposable = informationService.childrenObservable
            .switchMap { children ->
                resetChangesRelay
                    .startWith(Observable.just(Unit))
                    .map { children.descriptors() }
            }
            .subscribe { children ->
                synchronized(this) {
                    localSelectedChildrenRelay.accept(children)
                }
            }
        resetDisposable.autoDispose(this)

        // Runs on backgroundScheduler and reads the working list under the same lock as the
        // editing streams, so it never sees a list that another stream is midway through
        // replacing.
        val commitDisposable = commitChangesRelay
            .observeOn(backgroundScheduler)
            .subscribe {
                synchronized(this) {
                    val currentNewChildren = localSelectedChildrenRelay.value!!
                    informationService.setChildren(currentNewChildren)
                }
            }
        commitDisposable.autoDispose(this)
    }

    override fun onStop() {
        super.onStop()

        classroomService.stop()

        // Clearing both relays means a restarted service shows no stale search text or search
        // results until the query stream emits again.
        filterStringRelay.accept("")
        filteredChildrenRelay.accept(ServiceValues.empty())
    }

    /**
     * Pairs the base preview with the display name from the latest search result, falling back to
     * an empty string when the child is not in it. distinctUntilChanged keeps unrelated search
     * updates from rebuilding this child's preview.
     */
    override fun childPreviewObservable(descriptor: ChildDescriptor): Observable<EditorCollectionChildPreview> =
        Observable.combineLatest(
            super.childPreviewObservable(descriptor),
            filteredChildrenRelay
                .map { filteredChildren -> filteredChildren.map[descriptor]?.second ?: "" }
                .distinctUntilChanged(),
            BiFunction { preview, displayName -> preview to displayName }
        )
            .map { (preview, displayName) -> childCreatorClosure(preview, displayName) }
            .replayingShare()

    /**
     * Only queues the request; the list changes later in the onStart subscriber, after the
     * unconsented set is read.
     */
    override fun setSelected(descriptor: ChildDescriptor, selected: Boolean) {
        selectChildRelay.accept(descriptor to selected)
    }

    override fun setAll(selected: Boolean) {
        selectAllChildrenRelay.accept(selected)
    }

    override fun setAllInSection(section: EditorChildrenSectionPreview, selected: Boolean) {
        selectAllChildrenInSectionRelay.accept(section to selected)
    }

    /**
     * Commit and reset carry no data; the lists they use are read when their subscriber runs.
     */
    override fun commitChanges() {
        commitChangesRelay.accept(Unit)
    }

    override fun resetChanges() {
        resetChangesRelay.accept(Unit)
    }

    /**
     * create receives only the information service, whose centre, children and unconsented set
     * this instance reads and whose setChildren it calls on commit.
     */
    interface Factory {
        fun create(informationService: RoutinesEventEditorInformationService): RoutinesEventEditorSelectChildrenServiceImpl
    }
}
