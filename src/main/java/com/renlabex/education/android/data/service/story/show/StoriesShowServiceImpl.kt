/*
 * Keeps one story's detail in sync between the server and the local database, and adds comments,
 * uploads, retry and deletion around it. Everything derives from the active education session:
 * database and api are taken once from its first non-empty value, while the detail and upload
 * streams follow it as it changes. onStart wires three pipelines (touching the access time,
 * loading the story on each refresh, retrying a failed save), then triggers the first load and
 * starts comments. A load writes the story and the first comments page in one transaction, and its
 * progress is shared with the comments service.
 */
package com.renlabex.education.android.data.service.story.show

import android.content.Context
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToOne
import com.google.gson.Gson
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.api.entity.databaseStructures
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.replayingShareForever
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.data.service.media.AudioRecordingService
import com.renlabex.common.android.data.service.media.MediaUploadService
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.filterNoActivity
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.getDorroTiaDescriptor
import com.renlabex.education.android.data.service.story.entity.StoriesShowQueryInterface
import com.renlabex.education.android.data.service.story.show.comments.StoriesShowCommentsServiceInternal
import com.renlabex.education.android.data.session.EducationSession
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import story.data.StoryAccessTime
import timber.log.Timber
import java.util.Date

/**
 * Number of comments tied to each behaviour: null for Normal, 100 for ChildMode.
 */
val StoriesShowServiceImpl.Behaviour.requestCommentsCount: Int?
  get() = when (this) {
    StoriesShowServiceImpl.Behaviour.Normal -> null
    StoriesShowServiceImpl.Behaviour.ChildMode -> 100
  }

/**
 * context is not stored as a field; only the storyDetailObservable query captures it.
 */
class StoriesShowServiceImpl constructor(
    override val storyDescriptor: StoryDescriptor,
    private val behaviour: Behaviour,
    private val sessionService: SessionService,
    override val commentsService: StoriesShowCommentsServiceInternal,
    override val audioRecordingService: AudioRecordingService,
    @ApplicationContext context: Context,
    private val htmlParser: HtmlParser,
    private val gson: Gson,
    private val backgroundScheduler: Scheduler
) : StoriesShowService, FeatureScopedService() {

    enum class Behaviour {
        Normal,
        ChildMode
    }

    /**
     * Only logs when the descriptor resolves to a DorroTiaDescriptor; construction still
     * continues.
     */
    init {
        if (storyDescriptor.getDorroTiaDescriptor() != null) {
            Timber.e("Critical API misuse. Editor story passed to story show service: $storyDescriptor")
        }
    }

    private val workingActivityIndicator = ActivityIndicator()
    private val deletionWorkingActivityIndicator = ActivityIndicator()

    /**
     * Starts with an empty Optional so errorObservable subscribers get "no error" at once; it is
     * cleared at the start of each load and in onStop.
     */
    private val errorRelay: BehaviorRelay<Optional<DataError>> = BehaviorRelay.createDefault(Optional.empty<DataError>())

    /**
     * Refresh triggers; a PublishRelay keeps no value, so a refresh sent before onStart subscribes
     * is lost.
     */
    private val requestStoryRelay: PublishRelay<Unit> = PublishRelay.create<Unit>()
    private val requestRetryErrorStoryRelay: PublishRelay<StoryDescriptor> = PublishRelay.create<StoryDescriptor>()

    private val sessionObservable: Observable<Optional<EducationSession>> = getActiveEducationSessionObservable(sessionService)

    override val errorObservable: Observable<Optional<DataError>> = errorRelay
    override val workingObservable: Observable<Boolean> = workingActivityIndicator.asObservable()
    override val storyDeletionWorkingObservable: Observable<Boolean> = deletionWorkingActivityIndicator.asObservable()

    /**
     * Must stay after workingObservable is initialised, because Kotlin runs property initialisers
     * and init blocks in declaration order and moving this block higher would pass null.
     */
    init {
        commentsService.setFirstPageWorkingObservable(workingObservable)
    }

    /**
     * Yields the database from the first non-empty session and waits while the session is empty;
     * each subscription to this Single reads the session afresh.
     */
    private val databaseSingle = sessionObservable
        .map { it.map { it.database } }
        .filterNull()
        .take(1L)
        .singleOrError()

    private val apiSingle = sessionObservable
        .map { it.map { it.api } }
        .filterNull()
        .take(1L)
        .singleOrError()

    /**
     * Unlike the Singles above, follows every non-empty session, so subscribers get a new upload
     * service after a session change.
     */
    private val mediaUploadInternalServiceObservable = sessionObservable
        .filterNull()
        .map { it.uploadService }

    override val mediaUploadServiceObservable = mediaUploadInternalServiceObservable
        .map { it as MediaUploadService }

    /**
     * switchMap drops the previous session's query when a new session arrives, so detail comes
     * from the latest session's database.
     */
    override val storyDetailObservable = sessionObservable
        .filterNull()
        .switchMap {
            StoriesShowQueryInterface.show(
                storyDescriptor = storyDescriptor,
                database = it.database,
                scheduler = backgroundScheduler,
                storiesSaveService = it.storiesSaveService,
                accountId = it.id,
                parser = htmlParser,
                context = context,
                gson = gson
            )
        }
        .replayingShareForever(this)

    override fun onStart() {
        // Touches the access time only once the story row exists: doesExist is observed until its
        // count is above zero, then one transaction writes the current Date. If the row never
        // appears this stays pending.
        databaseSingle
            .flatMap { database ->
                database.storyQueries.doesExist(storyDescriptor.id)
                    .asObservable(backgroundScheduler)
                    .mapToOne()
                    .filter { result -> result > 0 }
                    .take(1L)
                    .singleOrError()
                    .map { database }
            }
            .flatMapCompletable { database ->
                Completable.fromAction {
                    database.transaction {
                        database.storyAccessTimeQueries.touch(StoryAccessTime(storyDescriptor.id, Date()))
                    }
                }
            }
            .subscribe({}, { e -> Timber.e(e, "Failed to update the story access table for story ${storyDescriptor.id}") })
            .autoDispose(this)

        // Each request clears the previous error and passes filterNoActivity against the same
        // indicator the load tracks; switchMap cancels a load still running when a newer request
        // gets through.
        requestStoryRelay
            .filterNoActivity(workingActivityIndicator)
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .switchMap {
                // The api call runs and is observed on the background scheduler; singleOrError
                // fails the load if the call emits no value or more than one.
                apiSingle
                    .flatMap { api ->
                        api.stories.storyNew(
                            storyId = storyDescriptor.id,
                            requestCommentsCount = getRequestCommentsCount(behaviour)
                        ).subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                            .singleOrError()
                    }
                    .flatMap { response -> databaseSingle.map { database -> Pair(database, response) } }
                    .flatMap { pair ->
                        val (database, response) = pair

                        // Single.create reports the synchronous database work as success or
                        // failure; the isDisposed checks avoid signalling a subscriber that
                        // switchMap has already cancelled.
                        Single
                            .create<Unit> { emitter ->
                                try {
                                    // Converted before the transaction opens, so a conversion
                                    // error fails the load without touching the database.
                                    val databaseStructures = response.databaseStructures()

                                    // Trimming, saving and the first comments page share one
                                    // transaction, so if any step throws none of them is kept and
                                    // readers never see the story half replaced.
                                    database.transaction {
                                        database.storyQueries.trim()
                                        database.storyValvoLiaQueries.trim(response.story.id)
                                        database.valvoLiaQueries.trim()
                                        database.storySharedEducationContributorQueries.trim(response.story.id)

                                        databaseStructures.save(database)

                                        // Stored in the same transaction so the comments page
                                        // lands together with the story it came from.
                                        commentsService.acceptFirstPage(
                                            response.story.comments,
                                            response.story.commentsNextPageToken,
                                            database
                                        )
                                    }

                                    if (!emitter.isDisposed) {
                                        emitter.onSuccess(Unit)
                                    }
                                } catch (throwable: Throwable) {
                                    if (!emitter.isDisposed) {
                                        emitter.onError(throwable)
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

        // Turns a retry request into a DorroTiaDescriptor: used directly if the descriptor already
        // carries one, otherwise looked up by story id in the database; if no row is found nothing
        // is retried.
        requestRetryErrorStoryRelay
            .flatMap { storyDescriptor ->
                val dorroTiaDescriptor = storyDescriptor.getDorroTiaDescriptor()

                if (dorroTiaDescriptor != null) {
                    // We don't expect story show service to be backed by editor story descriptor
                    Observable.just(dorroTiaDescriptor)

                } else {
                    databaseSingle
                        .toObservable()
                        .flatMap {
                            // take(1) reads the current query result once instead of following
                            // later changes.
                            it.dorroTiaQueries.findDescriptorByStoryId(storyDescriptor.id)
                                .asObservable(scheduler = backgroundScheduler)
                                .mapToOptional()
                                .take(1L)
                        }
                        .filterNull()
                        .map { storyDescriptor ->
                            DorroTiaDescriptor(
                                story_id = storyDescriptor.story_id,
                                id = storyDescriptor.id
                            )
                        }
                }
            }
            .flatMap { storyDescriptor ->
                sessionObservable
                    .take(1L)
                    .filterNull()
                    .map {
                        // Pairs the current session's save service with the descriptor; an empty
                        // first session value drops the retry.
                        Pair(it.storiesSaveService, storyDescriptor)
                    }
            }
            .subscribe { pair ->
                pair.first.retry(pair.second)
            }
            .autoDispose(this)


        // Runs after the subscriptions above exist, because requestStoryRelay does not replay and
        // an earlier refresh would be lost.
        refresh()

        commentsService.start()
    }

    /**
     * Clears the error so a later start shows none left over from this run.
     */
    override fun onStop() {
        commentsService.stop()
        errorRelay.accept(Optional.empty())
    }

    /**
     * Nothing runs until the returned Completable is subscribed; only the first session value is
     * used, and if it is empty the Completable completes without deleting.
     */
    override fun deleteStory(): Completable {
        return sessionObservable
            .take(1L)
            .filterNull()
            .flatMapSingle {
                val storyDescriptor = this.storyDescriptor
                it.storiesSaveService.delete(listOf(storyDescriptor))
            }
            .trackActivity(deletionWorkingActivityIndicator)
            .ignoreElements()
    }

    /**
     * Retries through requestRetryErrorStoryRelay, which only has a subscriber after onStart.
     */
    override fun retrySaveStory() {
        requestRetryErrorStoryRelay.accept(storyDescriptor)
    }

    override fun refresh() {
        requestStoryRelay.accept(Unit)
    }
}
