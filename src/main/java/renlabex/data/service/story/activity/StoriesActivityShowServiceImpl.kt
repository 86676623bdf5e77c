/*
 * Keeps one story's activity feed in step between the session's API, the session's database and
 * the app's observers. onStart wires three chains. The refresh chain runs on each refresh()
 * request, fetches the feed and rewrites the story's rows in one transaction. The other two chains
 * watch the summary and detail tables and push mapped preview lists into summariesRelay and
 * detailsRelay. Observers read diffed descriptor lists or single previews from those relays, while
 * the working indicator and errorRelay report how the fetch is going.
 */
package renlabex.data.service.story.activity

import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Optional
import story.data.StoryActivityDetail
import story.data.StoryActivitySummary
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.story.activity.entity.ConcreteStoryActivityDetailPreview
import renlabex.data.service.story.activity.entity.ConcreteStoryActivitySummaryPreview
import renlabex.data.service.story.activity.entity.StoryActivityDescriptor
import renlabex.data.service.story.activity.entity.StoryActivityDetailPreview
import renlabex.data.service.story.activity.entity.StoryActivitySummaryPreview
import renlabex.data.session.Session
import renlabex.data.session.SessionService
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToListAdapted
import renlabex.utility.extension.rx.scanDiffDescriptors
import renlabex.utility.extension.rx.trackActivity
import renlabex.utility.extension.toOptional

/**
 * Database and API handles come from the first session that the session service emits as present;
 * subscriptions made in onStart are handed to autoDispose with this instance.
 */
class StoriesActivityShowServiceImpl(
    private val storyDescriptor: StoryDescriptor,
    private val sessionService: SessionService,
    private val backgroundScheduler: Scheduler
) : StoriesActivityShowService, FeatureScopedService() {

    /**
     * A BehaviorRelay replays its latest value, so anyone who subscribes to summaries before the
     * first query result still receives an empty ServiceValues at once.
     */
    private val summariesRelay = BehaviorRelay.createDefault(
        ServiceValues.empty<StoryActivityDescriptor, StoryActivitySummaryPreview>()
    )
    /**
     * Same starting value as summariesRelay, so details observers also get an empty value before
     * the detail query has run.
     */
    private val detailsRelay = BehaviorRelay.createDefault(
        ServiceValues.empty<StoryActivityDescriptor, StoryActivityDetailPreview>()
    )

    /**
     * The refresh chain both tracks its fetch in this indicator and checks requests against it
     * with filterNoActivity, so one indicator serves as the working flag and as the gate for new
     * requests.
     */
    private val workingActivityIndicator = ActivityIndicator()
    /**
     * Holds the latest fetch error or empty; it is cleared when a refresh request passes the gate
     * and again in onStop, and catchDataErrorOptionalInto is the only path that writes an error.
     */
    private val errorRelay = BehaviorRelay.createDefault<Optional<DataError>>(
        Optional.empty()
    )

    // Requests
    private val requestActivityRelay = PublishRelay.create<Unit>()

    // Listeners
    private val sessionObservable: Observable<Optional<Session>> = sessionService.activeSessionObservable

    // Observables
    override val workingObservable: Observable<Boolean> = workingActivityIndicator.asObservable()
    /**
     * Exposing the BehaviorRelay itself means a new subscriber gets the current error state
     * straight away.
     */
    override val errorObservable: Observable<Optional<DataError>> = errorRelay
    /**
     * Each ServiceValues the relay holds passes through scanDiffDescriptors, so subscribers
     * receive DiffedResult values rather than raw preview lists.
     */
    override val summariesObservable: Observable<DiffedResult<StoryActivityDescriptor>> =
        summariesRelay.scanDiffDescriptors()
    override val detailsObservable: Observable<DiffedResult<StoryActivityDescriptor>> =
        detailsRelay.scanDiffDescriptors()

    /**
     * take(1) makes both session lookups emit one handle and complete, so every chain built on
     * them resolves the database or API a single time for each subscription.
     */
    override fun onStart() {

        val databaseObservable = sessionObservable
            .filterNull()
            .map { it.database }
            .take(1)

        val apiObservable = sessionObservable
            .filterNull()
            .map { it.api }
            .take(1)

        // Refresh

        requestActivityRelay
            .filterNoActivity(workingActivityIndicator)
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .switchMap {
                // switchMap means that a request which gets past the gate replaces any inner fetch
                // that is still running, instead of running alongside it.
                apiObservable
                    .flatMap {
                        // The network call is subscribed to and observed on backgroundScheduler,
                        // so the database transaction further down this chain also runs off the
                        // caller's thread.
                        val path = it.stories.activity(storyDescriptor.id)
                            .subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                        path
                    }
                    .flatMap { activityResponse ->
                        databaseObservable
                            .map { database ->
                                database to activityResponse
                            }
                    }
                    .map { (database, activityResponse) ->
                        database.transaction {
                            // Rows are written inside one transaction, and displayIndex keeps the
                            // order the server sent. For example, the third summary gets
                            // insertion_index 2. The story's old rows go first, so an entry the
                            // server no longer sends is not shown.
                            database.storyActivitySummaryQueries.deleteWithStory(storyDescriptor.id)
                            database.storyActivityDetailQueries.deleteWithStory(storyDescriptor.id)
                            activityResponse.activity.summaries.forEachIndexed { index, response ->
                                database.storyActivitySummaryQueries.insert(
                                    story.data.StoryActivitySummary(
                                        id = response.id,
                                        story_id = storyDescriptor.id,
                                        insertion_index = index.toLong(),
                                        title = response.title,
                                        content = response.content,
                                        avatar_url = response.avatarUrl,
                                        title_bold = response.titleBold
                                    )
                                )
                            }
                            // Details are numbered on their own, so their insertion_index also starts
                            // at 0 and does not follow the summaries.
                            activityResponse.activity.details.forEachIndexed { index, response ->
                                database.storyActivityDetailQueries.insert(
                                    story.data.StoryActivityDetail(
                                        id = response.id,
                                        story_id = storyDescriptor.id,
                                        insertion_index = index.toLong(),
                                        action = response.action,
                                        user_id = response.userId,
                                        display_name = response.displayName,
                                        avatar_url = response.avatarUrl,
                                        title = response.title,
                                        content = response.content,
                                        created_at = response.createdAt,
                                        title_bold = response.titleBold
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

        // Summaries

        databaseObservable
            .flatMap { database ->
                val summariesObservable = database
                    .storyActivitySummaryQueries
                    .all(storyDescriptor.id)
                    .asObservable(backgroundScheduler)
                    .mapToListAdapted<StoryActivitySummary, ConcreteStoryActivitySummaryPreview>()

                // SQLDelight's asObservable emits the query again whenever its tables are notified
                // of a change, so the refresh transaction updates summariesRelay without the
                // refresh chain touching the relay. The previews are keyed by their
                // storyActivityDescriptor for the lookups below.
                summariesObservable
            }
            .map { previews ->
                ServiceValues<StoryActivityDescriptor, StoryActivitySummaryPreview>(previews, StoryActivitySummaryPreview::storyActivityDescriptor)
            }
            .subscribe(summariesRelay)
            .autoDispose(this)

        // Details

        databaseObservable
            .flatMap { database ->
                val summariesObservable = database
                    .storyActivityDetailQueries
                    .all(storyDescriptor.id)
                    .asObservable(backgroundScheduler)
                    .mapToListAdapted<StoryActivityDetail, ConcreteStoryActivityDetailPreview>()

                // This chain has the same shape as the summaries chain but reads the detail table,
                // and its keyed ServiceValues go into detailsRelay.
                summariesObservable
            }
            .map { previews ->
                ServiceValues<StoryActivityDescriptor, StoryActivityDetailPreview>(previews, StoryActivityDetailPreview::storyActivityDescriptor)
            }
            .subscribe(detailsRelay)
            .autoDispose(this)
    }

    /**
     * Puts all three relays back to the values they were created with, so observers see no error
     * and empty lists after a stop. The working indicator is not reset here.
     */
    override fun onStop() {
        errorRelay.accept(Optional.empty())
        summariesRelay.accept(ServiceValues.empty())
        detailsRelay.accept(ServiceValues.empty())
    }

    /**
     * PublishRelay drops values that arrive when nothing is subscribed, so a refresh() called
     * before onStart has wired the chain is lost rather than queued.
     */
    override fun refresh() {
        requestActivityRelay.accept(Unit)
    }

    /**
     * Emits on every relay update in which the descriptor is present, even when that preview has
     * not changed. While the key is missing, filterNull drops the value, so the stream simply
     * stays silent and does not complete or error. For example, after onStop empties the relay,
     * nothing is emitted until a later query brings the descriptor back.
     */
    override fun summaryPreviewObservable(descriptor: StoryActivityDescriptor): Observable<StoryActivitySummaryPreview> {
        return summariesRelay.map { it.map[descriptor].toOptional() }.filterNull()
    }

    /**
     * Works like summaryPreviewObservable, looking the descriptor up in the details map.
     */
    override fun detailPreviewObservable(descriptor: StoryActivityDescriptor): Observable<StoryActivityDetailPreview> {
        return detailsRelay.map { it.map[descriptor].toOptional() }.filterNull()
    }
}
