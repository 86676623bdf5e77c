/*
 * Keeps a local table of draft story contributees in step with the API and exposes it as educator
 * filter options. A refresh signal fetches contributees through the active session's API and
 * replaces every stored row in one transaction. A separate query on that table turns the rows into
 * previews keyed by descriptor, pushed into an options relay. Both pipelines are built in onStart
 * and tied to the service with autoDispose, and onStop clears the error and options relays. The
 * chosen educator filter sits in its own relay and is handed to each preview built by the creator
 * closure.
 */
package com.renlabex.education.android.data.service.storieseducator.previewindex

import android.content.Context
import app.cash.sqldelight.rx3.asObservable
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.draftContributeeRow
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.user.ConcreteContributorPreviewRow
import com.renlabex.common.android.data.service.user.ConcreteContributorUserPreview
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.scanDiffDescriptors
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToListAdapted
import com.renlabex.common.android.utility.extension.rx.retryOnNetworkError
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.storieseducator.ConcreteEducatorPreview
import com.renlabex.education.android.data.service.storieseducator.ConcreteStoriesEducatorPreview
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import teacher.data.All
import timber.log.Timber

class StoriesPreviewIndexEducatorServiceImpl(
    private val context: Context,
    sessionService: SessionService,
    private val htmlParser: HtmlParser,
    val backgroundScheduler: Scheduler
) : FeatureScopedService(), StoriesPreviewIndexEducatorService {

    // region Private instance variables

    private val filteredEducatorRelay: BehaviorRelay<Optional<UserDescriptor>> = BehaviorRelay.createDefault(Optional.empty())
    /**
     * Starts empty so educatorPreviewObservable and the diff stream have a value before any rows
     * load.
     */
    private val educatorsFilterOptionsRelay: BehaviorRelay<ServiceValues<UserDescriptor, UserPreview>> = BehaviorRelay.createDefault(ServiceValues.empty())
    /**
     * A PublishRelay keeps no value, so a refresh sent before onStart subscribes is dropped.
     */
    private val requestFirstPageRelay: PublishRelay<Unit> = PublishRelay.create()
    /**
     * Holds the last first-page error, where empty means no error.
     */
    private val firstPageErrorRelay: BehaviorRelay<Optional<DataError>> = BehaviorRelay.createDefault(Optional.empty())

    private val sessionObservable = getActiveEducationSessionObservable(sessionService)

    /**
     * Each stories preview gets the current filter as a list of zero or one items: setting the
     * filter to X emits listOf(X), and clearing it emits an empty list.
     */
    private val educatorCreatorClosure: (ConcreteEducatorPreview) -> ConcreteStoriesEducatorPreview = { educator ->
        val filterListObservable = filteredEducatorRelay.map { optional ->
            optional.unwrap()?.let { listOf(it) } ?: emptyList<UserDescriptor>()
        }

        ConcreteStoriesEducatorPreview.from(educator, context, htmlParser, filterListObservable)
    }

    // endregion

    // region StoriesPreviewIndexEducatorService implementation

    override var filteredEducator: UserDescriptor?
        get() = filteredEducatorRelay.value!!.unwrap()
        set(value) = filteredEducatorRelay.accept(value.toOptional())

    override val filteredEducatorObservable: Observable<Optional<UserDescriptor>>
        get() = filteredEducatorRelay

    /**
     * Re-emits on every options change and skips values where the descriptor is missing, such as
     * after onStop empties the options.
     */
    override fun educatorPreviewObservable(descriptor: UserDescriptor): Observable<UserPreview> {
        return educatorsFilterOptionsRelay
            .map { it.map[descriptor].toOptional() }
            .filterNull()
    }

    /**
     * Options pass through scanDiffDescriptors, so subscribers get DiffedResult values rather than
     * the raw map.
     */
    override val educatorFilterOptionsObservable: Observable<DiffedResult<UserDescriptor>> = educatorsFilterOptionsRelay
        .scanDiffDescriptors<ServiceValues<UserDescriptor, UserPreview>, UserDescriptor>()

    override fun onStart() {
        // take(1) uses only the first non-null session, so a session that arrives later is not
        // picked up during this start.
        val databaseObservable: Observable<Database> = sessionObservable.filterNull()
            .map { it.database }
            .take(1)

        val api = sessionObservable.filterNull()
            .map { it.api }
            .take(1)

        // switchMap drops an in-flight request when a newer refresh arrives.
        val firstPageObservable = requestFirstPageRelay.switchMap {
            api
        }.switchMap {
            it.draftStoryContributees.contributees()
                .subscribeOn(backgroundScheduler)
                .observeOn(backgroundScheduler)
        }.flatMap { remoteResponse ->
            databaseObservable.map { Pair(it, remoteResponse) }
        }.map { (database, remoteResponse) ->
            database.transaction {
                // Delete and insert run in one transaction, so the query below sees the replaced
                // set once and never an empty table in between.
                database.draftStoryContributeesQueries.deleteAll()
                remoteResponse.users.forEach { user ->
                    database.draftStoryContributeesQueries.insert(user.draftContributeeRow)
                }
            }
        }

        // Network errors are retried, and other data errors are routed into the error relay
        // instead of ending the subscription.
        firstPageObservable
            .retryOnNetworkError()
            .catchDataErrorOptionalInto(firstPageErrorRelay)
            .subscribe().autoDispose(this)

        // Errors are only logged here.
        firstPageErrorRelay.filterNull().subscribe { error ->
            Timber.e("Unexpected stories educator error $error")
        }.autoDispose(this)

        // The query re-emits whenever the table changes, so the rows written by the first-page
        // pipeline reach the options without any direct link between the two.
        val educatorsFilterOptionsObservable = databaseObservable.switchMap {
            it.draftStoryContributeesQueries.all()
                .asObservable(backgroundScheduler)
                .mapToListAdapted<All, ConcreteContributorPreviewRow>()
        }.map { concrete ->
            concrete.map {
                ConcreteContributorUserPreview(it)
            }
        }

        // Each preview is keyed by its userDescriptor.
        educatorsFilterOptionsObservable
            .map { ServiceValues(it, { it.userDescriptor() }) }
            .subscribe(educatorsFilterOptionsRelay).autoDispose(this)
    }

    /**
     * Resetting both relays means a later onStart begins with no stale error or options.
     */
    override fun onStop() {
        firstPageErrorRelay.accept(Optional.empty())
        educatorsFilterOptionsRelay.accept(ServiceValues.empty())
    }

    override fun refresh() {
        // This only has an effect once onStart has subscribed the fetch pipeline.
        requestFirstPageRelay.accept(Unit)
    }

    // endregion

}
