/*
 * Keeps a relay of category previews filled from a reactive database query for one centre, while a
 * separate request chain fetches that centre's categories from the API and writes them into the
 * database, which in turn refreshes the relay. onStart wires both chains and then fires the first
 * request; onStop empties the list. Selection lives in its own relay seeded from the constructor.
 * Working and error state come from an activity indicator and an error relay shared with the
 * request chain.
 */
package renlabex.data.service.note.editor.category

import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import category.data.Category
import category.data.CategoryCentre
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Optional
import renlabex.Database
import renlabex.data.api.entity.CategoryDescriptor
import renlabex.data.api.entity.CategoryPreview
import renlabex.data.api.entity.ConcretePersistedCategoryPreview
import renlabex.data.api.util.Api
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.scanDiffDescriptors
import renlabex.utility.extension.rx.trackActivity
import renlabex.utility.extension.toOptional

class CategoryServiceImpl(
    private val selectedDescriptor: CategoryDescriptor?,
    private val centreDescriptor: CentreDescriptor,
    private val sessionService: SessionService,
    private val backgroundScheduler: Scheduler,
) : CategoryService,
    FeatureScopedService() {

    private val workingActivityIndicator = ActivityIndicator()
    /**
     * Holds the last network error, or empty; it is cleared each time a new request passes the
     * activity filter.
     */
    private val errorRelay = BehaviorRelay.createDefault(Optional.empty<DataError>())
    private val categoriesRelay = BehaviorRelay.createDefault(ServiceValues.empty<CategoryDescriptor, CategoryPreview>())
    private val selectedCategoryRelay = BehaviorRelay.createDefault(Optional.empty<CategoryDescriptor>())
    /**
     * Carries fetch requests; as a PublishRelay it drops any event accepted before onStart
     * subscribes to it.
     */
    private val requestFirstPageRelay = PublishRelay.create<Unit>()

    private val sessionObservable = sessionService.activeEducationSessionObservable
    override val errorObservable: Observable<Optional<DataError>> = errorRelay
    override val workingObservable: Observable<Boolean> = workingActivityIndicator.asObservable()
    /**
     * Emits only on changes, so two snapshots of 3 categories in a row produce a single 3.
     */
    override val itemCountObservable: Observable<Int> = categoriesRelay.map { it.count() }.distinctUntilChanged()
    override val categoriesObservable: Observable<DiffedResult<CategoryDescriptor>> = categoriesRelay.scanDiffDescriptors()
    override val selectedCategoryObservable: Observable<Optional<CategoryDescriptor>> = selectedCategoryRelay

    init {
        // A null initial descriptor becomes an empty Optional, so subscribers start with no
        // selection.
        selectedCategoryRelay.accept(selectedDescriptor.toOptional())
    }

    override fun onStart() {
        // take(1) fixes the database from the first non-null session per subscription, and the
        // query chain below subscribes once per start.
        val databaseObservable: Observable<Database> = sessionObservable
            .filterNull()
            .map { it.database }
            .take(1)

        // The request chain subscribes to this anew on each request, taking the API client of the
        // first non-null session it sees.
        val apiObservable: Observable<Api> = sessionObservable
            .filterNull()
            .map { it.api }
            .take(1)

        // Database
        // - STEP 1 -
        databaseObservable.switchMap { database ->
            database.categoryQueries
                .indexForCentre(centreDescriptor.id)
                .asObservable(backgroundScheduler)
                .mapToList()
        }
            .map { categories -> categories.map(::ConcretePersistedCategoryPreview) }
            .map { categories -> ServiceValues<CategoryDescriptor, CategoryPreview>(categories, mapDescriptor = CategoryPreview::categoryDescriptor) }
            .subscribe(categoriesRelay)
            .autoDispose(this)

        // Network
        // - STEP 1 -
        requestFirstPageRelay
            .filterNoActivity(workingActivityIndicator)
            .doOnNext { errorRelay.accept(Optional.empty()) }
            // - STEP 2 -
            .switchMap {
                // switchMap lets a newer request replace any inner chain still running. The fetch
                // runs on backgroundScheduler, so the database writes below do too. Nothing is
                // emitted to categoriesRelay here: the database query chain picks up the written
                // rows.
                apiObservable
                    .flatMapSingle { api ->
                        api.categories
                            .index(centreDescriptor.id)
                            .subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                    }
                    .flatMap { response ->
                        databaseObservable.map { it to response }
                    }
                    .map { (database, response) ->
                        val categories = response.categories

                        // Links each category to this centre with its position in the response, so
                        // a response of A, B, C gives insertion_index 0, 1, 2 and records the
                        // server's order.
                        val categoryCentresData: List<CategoryCentre> = categories
                            .mapIndexed { index, category ->
                                CategoryCentre(
                                    category_id = category.id,
                                    centre_id = centreDescriptor.id,
                                    insertion_index = index.toLong(),
                                )
                            }

                        val categoriesData: List<Category> = categories
                            .map {
                                Category(
                                    id = it.id,
                                    color = it.color,
                                    name = it.name,
                                )
                            }

                        // Database
                        // - STEP 3 -
                        database.transaction {
                            // All writes share one transaction, so preparing, rewriting and
                            // trimming the centre's rows act as a unit, and query listeners are
                            // notified after commit rather than after each insert.
                            database.categoryCentreQueries.prepareForPage(centreDescriptor.id)
                            categoriesData.forEach {
                                category ->
                                database.categoryQueries.insert(category)
                            }
                            // Link rows are inserted after the category rows they refer to.
                            categoryCentresData.forEach {
                                categoryCentre ->
                                database.categoryCentreQueries.insert(categoryCentre)
                            }
                            database.categoryQueries.trim()
                        }
                    }
                    .trackActivity(workingActivityIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }
            .subscribe()
            .autoDispose(this)

        // Runs after both chains have subscribed, so this first request is not lost by the
        // PublishRelay.
        refresh()
    }

    override fun onStop() {
        // Resets the list on stop, so itemCountObservable reports 0 and the diff stream sees an
        // empty list until the next start refills it.
        categoriesRelay.accept(ServiceValues.empty())
    }

    override fun refresh() {
        // Sends a request through filterNoActivity with the working indicator before any fetch
        // starts.
        requestFirstPageRelay.accept(Unit)
    }

    /**
     * Looks the descriptor up in every list snapshot and passes on only hits, so a descriptor
     * missing from the list produces no emission until it appears.
     */
    override fun categoryPreviewObservable(
        descriptor: CategoryDescriptor
    ): Observable<CategoryPreview> = categoriesRelay
        .map { categories ->
            categories.map[descriptor]
                .toOptional()
        }
        .filterNull()

    /**
     * Replaces the selection; null clears it to an empty Optional.
     */
    override fun setSelected(descriptor: CategoryDescriptor?) {
        selectedCategoryRelay.accept(descriptor.toOptional())
    }
}
