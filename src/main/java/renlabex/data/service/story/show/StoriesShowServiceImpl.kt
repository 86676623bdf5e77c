/*
 * Backs the screen that shows one story. It takes the database, API and upload service from the
 * active education session and streams the story detail from the local database. On request it
 * refreshes that detail from the network. The constructor wires the observables, and onStart
 * subscribes the refresh and retry pipelines, records an access time, fires a first refresh and
 * starts the comments and likes children. Refreshed data is written to the database and not pushed
 * into the detail stream directly. Errors and busy states reach the UI through a relay and
 * activity indicators.
 */
package renlabex.data.service.story.show

import android.content.Context
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToOne
import com.google.gson.Gson
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import java.util.Date
import java.util.Optional
import story.data.StoryAccessTime
import renlabex.Database
import renlabex.data.api.entity.databaseStructures
import renlabex.data.api.util.Api
import renlabex.data.html.HtmlParser
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.media.AudioRecordingService
import renlabex.data.service.media.MediaUploadService
import renlabex.data.service.media.MediaUploadServiceInternal
import renlabex.data.service.replayingShareForever
import renlabex.data.service.story.editor.entity.DorroTiaDescriptor
import renlabex.data.service.story.editor.entity.dorroTiaDescriptor
import renlabex.data.service.story.entity.StoriesShowQueryInterface
import renlabex.data.service.story.entity.StoryDetail
import renlabex.data.service.story.show.comments.StoriesShowCommentsServiceInternal
import renlabex.data.session.EducationSession
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToOptional
import renlabex.utility.extension.rx.trackActivity
import timber.log.Timber

/**
 * Bound to one storyDescriptor for its whole lifetime; every query, request, retry and deletion
 * here uses it.
 */
internal class StoriesShowServiceImpl(
    override val storyDescriptor: StoryDescriptor,
    private val behaviour: Behaviour,
    private val sessionService: SessionService,
    override val commentsService: StoriesShowCommentsServiceInternal,
    override val likesService: StoriesShowLikesService,
    override val audioRecordingService: AudioRecordingService,
    @ApplicationContext context: Context,
    private val htmlParser: HtmlParser,
    private val gson: Gson,
    private val backgroundScheduler: Scheduler
) : StoriesShowService, FeatureScopedService() {

    init {
        // Only logs the misuse; construction still goes ahead when an editor story is passed in.
        if (storyDescriptor.dorroTiaDescriptor != null) {
            Timber.e("Critical API misuse. Editor story passed to story show service: $storyDescriptor")
        }
    }

    private val workingActivityIndicator = ActivityIndicator()
    private val deletionWorkingActivityIndicator = ActivityIndicator()
    /**
     * Starts empty so a new subscriber sees no error at once; it is cleared again on each accepted
     * refresh and on stop.
     */
    private val errorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())

    /**
     * A publish relay, so a refresh sent before onStart subscribes is simply dropped.
     */
    private val requestStoryRelay = PublishRelay.create<Unit>()
    private val requestRetryErrorStoryRelay = PublishRelay.create<StoryDescriptor>()
    private val sessionObservable: Observable<Optional<EducationSession>> = sessionService.activeEducationSessionObservable
    override val errorObservable: Observable<Optional<DataError>> = errorRelay
    override val workingObservable = workingActivityIndicator.asObservable()
    override val storyDeletionWorkingObservable = deletionWorkingActivityIndicator.asObservable()

    override val mediaUploadServiceObservable: Observable<MediaUploadService>
    override val storyDetailObservable: Observable<Optional<StoryDetail>>

    internal val databaseSingle: Single<Database>
    private val apiSingle: Single<Api>
    private val mediaUploadInternalServiceObservable: Observable<MediaUploadServiceInternal>

    init {
        // Shares the refresh indicator with the comments service, so its first page reports busy
        // while this service loads the story.
        commentsService.firstPageWorkingObservable = workingObservable
        // Resolves with the first session that has a database; take(1) lets it finish, and
        // singleOrError errors if the session stream completes without one.
        databaseSingle = sessionObservable.map { it.map { it.database } }.filterNull().take(1).singleOrError()
        apiSingle = sessionObservable.map { it.map { it.api } }.filterNull().take(1).singleOrError()
        // Unlike the two singles, this keeps following session changes and emits each session's
        // upload service.
        mediaUploadInternalServiceObservable = sessionObservable.filterNull().map { it.uploadService }

        // exposed interface to the UI that doesn't leak the current upload implementation
        mediaUploadServiceObservable = mediaUploadInternalServiceObservable.map { it as MediaUploadService }

        // switchMap drops the previous session's detail stream when the active session changes.
        val storyDetailObservable: Observable<Optional<StoryDetail>> =
                sessionObservable.filterNull()
                        .switchMap { session ->
                            StoriesShowQueryInterface.show(
                                storyDescriptor,
                                session.database,
                                backgroundScheduler,
                                session.storiesSaveService,
                                session.id,
                                htmlParser,
                                context,
                                gson
                            )
                        }

        // Shared and replayed so all UI subscribers reuse one chain and a late subscriber gets the
        // latest detail.
        this.storyDetailObservable = storyDetailObservable.replayingShareForever(this)
    }

    override fun onStart() {
        // Touches the access time only once the story row exists: the filter skips a count of zero
        // and take(1) completes on the first positive count, so a story that is never stored
        // leaves this pending.
        databaseSingle
            .flatMap { database ->
                database.storyQueries
                    .doesExist(storyDescriptor.id)
                    .asObservable(backgroundScheduler)
                    .mapToOne()
                    .filter { it > 0 }
                    .take(1)
                    .singleOrError()
                    .map {
                        database
                    }
            }
            .flatMapCompletable { database ->
                Completable.fromAction {
                    // The touch runs in a transaction on the database found above, off the main
                    // thread via the background scheduler of the existence query.
                    database.transaction {
                        database.storyAccessTimeQueries.touch(
                            storyAccessTime = StoryAccessTime(
                                story_id = storyDescriptor.id,
                                accessed_at = Date()
                            )
                        )
                    }
                }
            }
            .subscribe(
                { },
                {
                    // Failures are only logged; nothing else in the service reacts to them.
                    Timber.e(it, "Failed to update the story access table for story ${storyDescriptor.id}")
                }
            ).autoDispose(this)

        // handles the story request block
        requestStoryRelay
            .filterNoActivity(workingActivityIndicator)
            .doOnNext {
                // filterNoActivity drops requests while a load is running, so only an accepted
                // request clears the previous error before starting.
                errorRelay.accept(Optional.empty())
            }
            .switchMap {
                // An error inside this inner chain is routed into errorRelay by
                // catchDataErrorOptionalInto, which keeps the outer relay subscription alive for
                // later refreshes.
                apiSingle
                    .flatMap {
                        // Asks for the story with a comment count taken from behaviour,
                        // subscribing and observing on the background scheduler.
                        it.stories.storyNew(
                            storyDescriptor.id,
                            behaviour.requestCommentsCount
                        ).subscribeOn(backgroundScheduler).observeOn(backgroundScheduler).singleOrError()
                    }
                    .flatMap { storyResponse ->
                        databaseSingle.map { Pair(it, storyResponse) }
                    }
                    .flatMap { (database, storyResponse) ->
                        Single.create<Unit> { emitter ->
                            try {
                                // Converted before the transaction opens, so a conversion failure
                                // reaches the catch below without touching the database.
                                val code =
                                    // Syncing story
                                    storyResponse.databaseStructures()

                                // Purges the old data
                                database.transaction {
                                    // Trims unreachable entities from the database
                                    database.storyQueries.trim()
                                    // The trims, the save and the comments update share one
                                    // transaction, so the purge and the re-insert commit together.
                                    database.storyValvoLiaQueries.trim(storyResponse.story.id)
                                    database.valvoLiaQueries.trim()
                                    database.storySharedEducationContributorQueries.trim(storyResponse.story.id)

                                    // Saves the story and all of it's dependent content into the database
                                    code.save(database)

                                    // Now updates any comments to capture potential new data
                                    commentsService.acceptFirstPage(
                                        storyResponse.story.comments,
                                        storyResponse.story.commentsNextPageToken,
                                        database
                                    )
                                }

                                // Checks disposal so a result that arrives after this load was
                                // cancelled is not delivered to a disposed emitter.
                                if (!emitter.isDisposed) {
                                    emitter.onSuccess(Unit)
                                }
                            } catch (error: Throwable) {
                                if (!emitter.isDisposed) {
                                    emitter.onError(error)
                                }
                            }
                        }.subscribeOn(backgroundScheduler)
                    }
                    .toObservable()
                    .trackActivity(workingActivityIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }
            .subscribe()
            .autoDispose(this)

        // handles the retry block
        requestRetryErrorStoryRelay
            .flatMap {
                // Resolves the editor descriptor, looking it up by story id when it isn't an editor story
                val dorroTiaDescriptor = it.dorroTiaDescriptor
                // Editor stories already carry the descriptor; otherwise it is looked up by story
                // id, and a story without one emits nothing, so no retry is made.
                return@flatMap if (dorroTiaDescriptor != null) {
                    Observable.just(dorroTiaDescriptor)
                } else {
                    databaseSingle.toObservable().flatMap { database ->
                        database
                            .dorroTiaQueries
                            .findDescriptorByStoryId(it.id)
                            .asObservable(backgroundScheduler)
                            .mapToOptional()
                            .take(1)
                            .filterNull()
                            .map {
                                // Builds the editor descriptor from the row's id and story_id
                                // columns.
                                DorroTiaDescriptor(
                                    id = it.id,
                                    storyId = it.story_id
                                )
                            }
                    }
                }
            }
            // Weaves in the session, so we have access to the stories save service
            .flatMap { storyDescriptor ->
                sessionObservable.take(1).filterNull().map { Pair(it.storiesSaveService, storyDescriptor) }
            }
            .subscribe { (storiesSaveService, storyDescriptor) ->
                storiesSaveService.retry(storyDescriptor)
            }
            .autoDispose(this)

        // Forces an initial refresh
        refresh()

        // Starts any children
        commentsService.start()
        // The children start after the first refresh has been signalled.
        likesService.start()
    }

    override fun onStop() {
        // Stops any children
        commentsService.stop()
        // Clearing the error means a restart does not show a stale error before its own refresh
        // runs.
        likesService.stop()

        // Cleans any previous data
        errorRelay.accept(Optional.empty())
    }

    /**
     * Uses only the session present at subscription; if there is none, filterNull lets nothing
     * through and the Completable completes without deleting.
     */
    override fun deleteStory(): Completable {
        return sessionObservable.take(1)
            .filterNull()
            .flatMapSingle { session ->
                session.storiesSaveService.delete(
                    listOf(
                        storyDescriptor
                    )
                )
            }
            .trackActivity(deletionWorkingActivityIndicator)
            .ignoreElements()
    }

    /**
     * The retry pipeline resolves an editor descriptor and hands it to the session's stories save
     * service.
     */
    override fun retrySaveStory() {
        requestRetryErrorStoryRelay.accept(storyDescriptor)
    }

    override fun refresh() {
        // Ignored while a load is already running, and lost if onStart has not subscribed the
        // relay yet.
        requestStoryRelay.accept(Unit)
    }

    /**
     * Passed to the story request through requestCommentsCount.
     */
    enum class Behaviour {
        Normal,
        ChildMode
    }
}
