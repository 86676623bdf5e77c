/*
 * Fetches one story's activity summaries and details from the session's API, stores them in the
 * session database, and republishes the stored rows to observers. onStart wires three chains: a
 * request pipeline fed by refresh() that fetches and writes both lists in one transaction, and two
 * database query streams that fill the summary and detail relays. Observers read diffed descriptor
 * lists, a working flag, the last error, or single previews looked up by descriptor from those
 * relays. refresh() has an effect only after onStart has subscribed to the request relay. onStop
 * resets the error and both value relays to empty.
 */
package com.renlabex.education.android.data.service.story.activity

import app.cash.sqldelight.rx3.toObservable
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.filterNoActivity
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToListAdapted
import com.renlabex.common.android.utility.extension.rx.scanDiffDescriptors
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.story.activity.entity.ConcreteStoryActivityDetailPreview
import com.renlabex.education.android.data.service.story.activity.entity.ConcreteStoryActivitySummaryPreview
import com.renlabex.education.android.data.service.story.activity.entity.StoryActivityDescriptor
import com.renlabex.education.android.data.service.story.activity.entity.StoryActivityDetailPreview
import com.renlabex.education.android.data.service.story.activity.entity.StoryActivitySummaryPreview
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import story.data.StoryActivityDetail
import story.data.StoryActivitySummary

class StoriesActivityShowServiceImpl(
    private val storyDescriptor: StoryDescriptor,
    private val sessionService: SessionService,
    private val backgroundScheduler: Scheduler
): StoriesActivityShowService, FeatureScopedService() {

    /**
     * Each relay starts with an empty value, so new subscribers and the diff streams get a value
     * at once. onStop puts the empty value back.
     */
    private val summariesRelay: BehaviorRelay<ServiceValues<StoryActivityDescriptor, StoryActivitySummaryPreview>> = BehaviorRelay.createDefault(ServiceValues.empty())
    private val detailsRelay: BehaviorRelay<ServiceValues<StoryActivityDescriptor, StoryActivityDetailPreview>> = BehaviorRelay.createDefault(ServiceValues.empty())
    /**
     * This one indicator is shared. trackActivity drives it around each fetch, and
     * filterNoActivity checks it against incoming requests.
     */
    private val workingActivityIndicator = ActivityIndicator()
    private val errorRelay: BehaviorRelay<Optional<DataError>> = BehaviorRelay.createDefault(Optional.empty())
    /**
     * A PublishRelay replays nothing, so a refresh() sent before onStart subscribes is lost.
     */
    private val requestActivityRelay: PublishRelay<Unit> = PublishRelay.create()

    private val sessionObservable = sessionService
        .activeSessionObservable

    private val workingObservable = workingActivityIndicator
        .asObservable()

    /**
     * The relay is typed here as a plain Observable so callers cannot push errors into it.
     */
    private val errorObservable: Observable<Optional<DataError>> = errorRelay
    
    /**
     * Each whole value set in the relay passes through scanDiffDescriptors, which produces the
     * DiffedResult stream returned to callers.
     */
    private val summariesObservable = summariesRelay
        .scanDiffDescriptors()

    private val detailsObservable = detailsRelay
        .scanDiffDescriptors()

    override fun getSummariesObservable(): Observable<DiffedResult<StoryActivityDescriptor>> {
        return summariesObservable
    }

    override fun getDetailsObservable(): Observable<DiffedResult<StoryActivityDescriptor>> {
        return detailsObservable
    }

    override fun getWorkingObservable(): Observable<Boolean> {
        return workingObservable
    }

    override fun getErrorObservable(): Observable<Optional<DataError>> {
        return errorObservable
    }

    override fun onStart() {
        // take(1) completes each subscription after the first non-null session, so the chains
        // built on it finish instead of staying attached to the session stream.
        val databaseObservable = sessionObservable
            .filterNull()
            .map { it.database }
            .take(1)

        val apiObservable = sessionObservable
            .filterNull()
            .map { it.api }
            .take(1)

        requestActivityRelay
            .filterNoActivity(workingActivityIndicator)
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .switchMap {
                apiObservable
                    .flatMap {
                        // Both subscribeOn and observeOn use the background scheduler, so the
                        // network call and the database transaction that follows run off the
                        // caller's thread.
                        it.stories.activity(storyDescriptor.id)
                            .subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                    }
                    .flatMap { apiValues ->
                        databaseObservable
                            .map { database -> database to apiValues }
                    }
                    .map { (database, apiValues) ->
                        database.transaction {
                            // sort is the item's position in the API list, so stored rows keep API
                            // order; for example, the third summary is stored with sort 2.
                            apiValues.activity.summaries.forEachIndexed { index, apiActivitySummary ->
                                database.storyActivitySummaryQueries.insert(
                                    entity = StoryActivitySummary(
                                        id = apiActivitySummary.id,
                                        storyId = storyDescriptor.id,
                                        sort = index.toLong(),
                                        title = apiActivitySummary.title,
                                        content = apiActivitySummary.content,
                                        avatar_url = apiActivitySummary.avatarUrl,
                                        title_bold = apiActivitySummary.titleBold
                                    )
                                )
                            }

                            // Details are indexed separately from summaries, so their sort values
                            // also start at 0.
                            apiValues.activity.details.forEachIndexed { index, apiActivityDetail ->
                                database.storyActivityDetailQueries.insert(
                                    entity = StoryActivityDetail(
                                        id = apiActivityDetail.id,
                                        storyId = storyDescriptor.id,
                                        sort = index.toLong(),
                                        action = apiActivityDetail.action,
                                        userId = apiActivityDetail.userId,
                                        displayName = apiActivityDetail.displayName,
                                        avatar_url = apiActivityDetail.avatarUrl,
                                        title = apiActivityDetail.title,
                                        content = apiActivityDetail.content,
                                        created_at = apiActivityDetail.createdAt,
                                        titleBold = apiActivityDetail.titleBold
                                    )
                                )
                            }
                        }
                    }
                    .trackActivity(workingActivityIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }
            .subscribe()
            .autoDispose(this)

        // SQLDelight's toObservable re-runs the query on the background scheduler whenever the
        // table changes, so rows written by the refresh transaction show up here.
        databaseObservable
            .flatMap {
                it.storyActivitySummaryQueries
                    .all(storyDescriptor.id)
                    .toObservable(backgroundScheduler)
                    .mapToListAdapted<StoryActivitySummary, ConcreteStoryActivitySummaryPreview>()
            }
            .map { models ->
                ServiceValues(models) { it.storyActivityDescriptor }   
            }
            .subscribe(summariesRelay)
            .autoDispose(this)

        // This detail chain mirrors the summary chain but reads and fills the detail relay.
        databaseObservable
            .flatMap {
                it.storyActivityDetailQueries
                    .all(storyDescriptor.id)
                    .toObservable(backgroundScheduler)
                    .mapToListAdapted<StoryActivityDetail, ConcreteStoryActivityDetailPreview>()
            }
            .map { models ->
                ServiceValues(models) { it.storyActivityDescriptor }
            }
            .subscribe(detailsRelay)
            .autoDispose(this)
    }

    /**
     * Only the relays are reset here, so subscribers see empty lists and no error after stopping.
     */
    override fun onStop() {
        errorRelay.accept(Optional.empty())
        summariesRelay.accept(ServiceValues.empty())
        detailsRelay.accept(ServiceValues.empty())
    }

    override fun refresh() {
        requestActivityRelay.accept(Unit)
    }

    /**
     * A descriptor missing from the current map is filtered out, so nothing is emitted until it
     * appears. Every later relay update emits again, even when this item has not changed.
     */
    override fun summaryPreviewObservable(descriptor: StoryActivityDescriptor): Observable<StoryActivitySummaryPreview> {
        return summariesRelay.map { values ->
            values.map[descriptor].toOptional()
        }.filterNull()
    }

    /**
     * Like summaryPreviewObservable, but it reads the detail relay.
     */
    override fun detailPreviewObservable(descriptor: StoryActivityDescriptor): Observable<StoryActivityDetailPreview> {
        return detailsRelay.map { values ->
            values.map[descriptor].toOptional()
        }.filterNull()
    }
}
