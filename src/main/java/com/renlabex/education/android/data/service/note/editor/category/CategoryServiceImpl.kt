/*
 * Keeps one centre's category list and the current selection, serving the list from the local
 * database and refreshing it from the remote API. onStart sets up two pipelines. The first streams
 * the centre's stored rows into categoriesRelay as previews keyed by descriptor. The second turns
 * each refresh request into an API fetch, whose results are written to the database in one
 * transaction; that write makes the first pipeline emit again. In-flight work and errors are
 * published through the activity indicator and errorRelay, while the selection is held on its own
 * relay.
 */
package com.renlabex.education.android.data.service.note.editor.category

import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import category.data.Category
import category.data.CategoryCentre
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.api.entity.CategoryDescriptor
import com.renlabex.common.android.data.api.entity.CategoryPreview
import com.renlabex.common.android.data.api.entity.ConcretePersistedCategoryPreview
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.filterNoActivity
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.scanDiffDescriptors
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.education.android.data.session.activeEducationSessionObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

class CategoryServiceImpl(
    private val selectedDescriptor: CategoryDescriptor?,
    private val centreDescriptor: CentreDescriptor,
    private val sessionService: SessionService,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), CategoryService {

    // MARK: - Internal State

    private val workingActivityIndicator = ActivityIndicator()
    /**
     * Starts empty and is reset to empty each time a refresh request passes the activity filter,
     * before the fetch begins.
     */
    private val errorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
    private val categoriesRelay =
        BehaviorRelay.createDefault(ServiceValues.empty<CategoryDescriptor, CategoryPreview>())
    private val selectedCategoryRelay =
        BehaviorRelay.createDefault<Optional<CategoryDescriptor>>(Optional.empty())
    /**
     * A PublishRelay keeps no value, so refresh() calls made before onStart subscribes to it are
     * lost.
     */
    private val requestFirstPageRelay = PublishRelay.create<Unit>()

    // MARK: - Dependencies

    private val sessionObservable = sessionService.activeEducationSessionObservable

    // MARK: - Output Contracts

    override val categoriesObservable = categoriesRelay.scanDiffDescriptors()

    override val selectedCategoryObservable: Observable<Optional<CategoryDescriptor>> = selectedCategoryRelay

    /**
     * distinctUntilChanged means replacing three categories with three different ones emits no new
     * count.
     */
    override val itemCountObservable =
        categoriesRelay.map { it.count() }.distinctUntilChanged()

    override val workingObservable = workingActivityIndicator.asObservable()

    override val errorObservable: Observable<Optional<DataError>> = errorRelay

    /**
     * Property initializers run before this block, so the relay exists; a null constructor
     * descriptor leaves the selection empty.
     */
    init {
        selectedCategoryRelay.accept(selectedDescriptor.toOptional())
    }

    // MARK: - Lifecycle

    override fun onStart() {
        // take(1) uses only the first non-null session; later session changes are not followed by
        // this onStart run.
        val databaseObservable = sessionObservable
            .filterNull()
            .map { it.database }
            .take(1)

        val apiObservable = sessionObservable
            .filterNull()
            .map { it.api }
            .take(1)

        // asObservable re-runs the query whenever its tables change, so rows written by the
        // refresh pipeline reach subscribers through this path rather than directly.
        databaseObservable
            .switchMap { database ->
                database.categoryQueries.indexForCentre(centreDescriptor.id)
                    .asObservable(backgroundScheduler)
                    .mapToList()
            }
            .map { rows ->
                // Build out list of CategoryPreview objects from persisted rows
                rows.map { row ->
                    ConcretePersistedCategoryPreview(row)
                }
            }
            .map { previews ->
                // Key the previews by their category descriptor
                ServiceValues(previews, CategoryPreview::categoryDescriptor)
            }
            .subscribe(categoriesRelay)
            .autoDispose(this)

        // filterNoActivity reads the same indicator that trackActivity updates below.
        requestFirstPageRelay
            .filterNoActivity(workingActivityIndicator)
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .switchMap {
                // Both apiObservable and databaseObservable take one value, so each request makes
                // one fetch and one write, then completes.
                apiObservable
                    .flatMapSingle { api ->
                        // Fetch an array of remote categories from the API
                        api.categories
                            .index(centreDescriptor.id)
                            .subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                    }
                    .flatMap { response ->
                        databaseObservable.map { database ->
                            // We pair the response with a database because we need it in the next `map` block
                            database to response
                        }
                    }
                    .map { (database, response) ->
                        val categoryCentres =
                            response.categories.mapIndexed { index, remoteCategory ->
                                // Pair the new category to our CentreDescriptor
                                CategoryCentre(
                                    category_id = remoteCategory.id,
                                    centre_id = centreDescriptor.id,
                                    position = index.toLong()
                                )
                            }

                        // Map the array of remote categories to our `Category` rows
                        val categories = response.categories.map { remoteCategory ->
                            Category(
                                id = remoteCategory.id,
                                color_hexcode = remoteCategory.color,
                                title = remoteCategory.name
                            )
                        }

                        // Write categories and their centre positions in one transaction, then `trim` categories
                        database.transaction {
                            // Runs first inside the same transaction as the inserts, so the
                            // centre's rows are prepared and rewritten as one unit.
                            database.categoryCentreQueries.prepareForPage(centreDescriptor.id)

                            for (category in categories) {
                                database.categoryQueries.insert(category)
                            }

                            // Insert centre junctions with appropriate position numbering
                            for (categoryCentre in categoryCentres) {
                                // Positions follow the API's order via mapIndexed, so the third
                                // remote category is stored with position 2.
                                database.categoryCentreQueries.insert(categoryCentre)
                            }

                            // Runs after the new junction rows exist, still inside the
                            // transaction.
                            database.categoryQueries.trim()
                        }
                    }
                    .trackActivity(workingActivityIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }
            .subscribe()
            .autoDispose(this)

        // Sends the first request only after both pipelines are subscribed, so it is not dropped.
        refresh()
    }

    override fun onStop() {
        // Subscribers then see an empty list, and itemCountObservable emits 0 if the count was
        // non-zero.
        categoriesRelay.accept(ServiceValues.empty())
    }

    // MARK: - API

    override fun refresh() {
        requestFirstPageRelay.accept(Unit)
    }

    override fun categoryPreviewObservable(descriptor: CategoryDescriptor): Observable<CategoryPreview> {
        // Looks up the descriptor in every list update and emits again on each update, even when
        // that preview has not changed.
        return categoriesRelay
            .map { it.map[descriptor].toOptional() }
            .filterNull()
    }

    override fun setSelected(descriptor: CategoryDescriptor?) {
        // Passing null clears the selection to an empty Optional.
        selectedCategoryRelay.accept(descriptor.toOptional())
    }

}
