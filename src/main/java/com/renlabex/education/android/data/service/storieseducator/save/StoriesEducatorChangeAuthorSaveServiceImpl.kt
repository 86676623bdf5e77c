/*
 * Runs the background author-save work for stories and records save, retry and cancel requests in
 * the database. start() watches the descriptors of stories with pending author saves and diffs
 * each new list against the last. It builds and starts a StoryAuthorUpdate for each added
 * descriptor, stops each removed one, and publishes the running set in a relay. Save and retry
 * requests, plus rows that were already in error at startup, are written as Save rows; cancel
 * trims and deletes a story's rows. A shared observable turns the pending request rows into
 * per-story status information.
 */
package com.renlabex.education.android.data.service.storieseducator.save

import app.cash.sqldelight.rx3.asObservable
import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.persistence.database.entity.StoryAuthorSaveStatus
import com.renlabex.common.android.data.service.LocalPersistenceError
import com.renlabex.common.android.data.service.PersistenceError
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.disposedBy
import com.renlabex.common.android.utility.extension.rx.mapToListAdapted
import com.renlabex.common.android.utility.extension.rx.scanDiff
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import story.data.PendingStoryAuthorUpdateRequestInfo
import story.data.StoryAuthorSave
import timber.log.Timber

class StoriesEducatorChangeAuthorSaveServiceImpl(
    private val database: Database,
    private val api: Api,
    private val userId: String,
    private val gson: Gson,
    private val backgroundScheduler: Scheduler
) : StoriesEducatorChangeAuthorSaveService {

    private val disposable = CompositeDisposable()
    /**
     * Holds the updates that are running now. It starts as an empty list, so stop() can read it
     * with !! even if start() never ran.
     */
    private val storyAuthorUpdateRelay =
        BehaviorRelay.createDefault<List<StoryAuthorUpdate>>(emptyList())

    /**
     * PublishRelay keeps no value, so save, retry or cancel calls made before start() subscribes
     * are dropped.
     */
    private val requestSaveRelay = PublishRelay.create<StoryDescriptor>()
    private val requestRetryRelay = PublishRelay.create<StoryDescriptor>()
    private val requestCancelRelay = PublishRelay.create<StoryDescriptor>()

    /**
     * replayingShare shares one query subscription and gives late subscribers the last emitted
     * list at once.
     */
    override val pendingRequestInfoObservable: Observable<List<StoryUpdateStatusInformation>> =
        Companion.pendingRequestInfoObservable(
            database = database,
            gson = gson,
            scheduler = backgroundScheduler
        ).replayingShare()

    override fun start() {
        // One running update per story with a pending author save
        database.storyAuthorSaveQueries.descriptorsWhenUpdateSharedWith()
            .asObservable(backgroundScheduler)
            .mapToListAdapted<String, StoryDescriptor>()
            .scanDiff()
            .applyDiffToList(
                { descriptor ->
                    StoryAuthorUpdate(
                        descriptor,
                        database,
                        userId,
                        api,
                        gson,
                        backgroundScheduler
                    ).also {
                        // Each update starts as soon as its descriptor enters the list, and the
                        // second lambda stops it when the descriptor leaves.
                        it.start()
                    }
                },
                { it.stop() }
            )
            .subscribe(storyAuthorUpdateRelay)
            .disposedBy(disposable)

        // Errored updates are requested again once when the service starts
        val existingDescriptors = database.storyAuthorSaveQueries.descriptorsWhenUpdateSharedWithErrord()
            .asObservable(backgroundScheduler)
            .mapToListAdapted<String, StoryDescriptor>()
            .take(1)
            .flatMap { Observable.fromIterable(it) }

        // Save and retry requests take the same path, so a retry only rewrites the row as Save.
        // synchronized(this) runs one request at a time, so the read and the upsert below are not
        // interleaved by this service.
        Observable
            .merge(requestSaveRelay, requestRetryRelay, existingDescriptors)
            .observeOn(backgroundScheduler)
            .subscribe { descriptor ->
                synchronized(this) {
                    try {
                        database.transaction {
                            // The existing row is read to check for a cancel and to keep its
                            // saved_story.
                            val existingSaveRequest =
                                database.storyAuthorSaveQueries.row(descriptor.id).executeAsOneOrNull()

                            // If a cancel request has been made, don't allow the save request
                            if (existingSaveRequest?.status == StoryAuthorSaveStatus.Cancel) {
                                // Throwing inside the transaction rolls it back, so a Cancel row
                                // is never turned back into Save. The catch below logs the error.
                                throw PersistenceError(LocalPersistenceError.ConcurrentAccess)
                            }

                            // An existing row keeps its saved_story and only changes its status.
                            // For example, an Error row with stored data becomes a Save row with
                            // the same data, while a story with no row gets null.
                            database.storyAuthorSaveQueries.upsert(
                                StoryAuthorSave(
                                    descriptor.id,
                                    StoryAuthorSaveStatus.Save,
                                    existingSaveRequest?.saved_story
                                )
                            )
                        }
                    } catch (e: Exception) {
                        // Catching here keeps a failed request from ending the merged
                        // subscription, so later requests are still handled.
                        Timber.e(e, "Failed to request save on (${descriptor.id})")
                    }
                }
            }
            .disposedBy(disposable)

        // Cancels are not inside synchronized(this). The trim and the delete share one
        // transaction, so either both happen or neither does.
        requestCancelRelay
            .observeOn(backgroundScheduler)
            .subscribe { descriptor ->
                try {
                    database.transaction {
                        database.storyAuthorQueries.trim(descriptor.id)
                        database.storyAuthorSaveQueries.delete(descriptor.id)
                    }
                } catch (error: Throwable) {
                    Timber.e(error, "Failed to cancel story author update (id: ${descriptor.id})")
                }
            }
            .disposedBy(disposable)
    }

    override fun stop() {
        // Disposing first ends the diff stream, so no new update is started while the current ones
        // are stopped. A disposed CompositeDisposable disposes anything added later, so start()
        // cannot be rerun on this instance.
        disposable.dispose()
        for (update in storyAuthorUpdateRelay.value!!) {
            update.stop()
        }
        // Resetting to an empty list means a second stop() finds no updates to stop.
        storyAuthorUpdateRelay.accept(emptyList())
    }

    override fun save(storyDescriptor: StoryDescriptor) {
        requestSaveRelay.accept(storyDescriptor)
    }

    override fun cancel(storyDescriptor: StoryDescriptor) {
        requestCancelRelay.accept(storyDescriptor)
    }

    override fun retry(storyDescriptor: StoryDescriptor) {
        requestRetryRelay.accept(storyDescriptor)
    }

    companion object {
        fun pendingRequestInfoObservable(
            database: Database,
            gson: Gson,
            scheduler: Scheduler
        ): Observable<List<StoryUpdateStatusInformation>> {
            // Each row is parsed with gson into the adapted request type.
            val requests = database.storyAuthorSaveQueries.pendingStoryAuthorUpdateRequestInfo()
                .asObservable(scheduler)
                .mapToListAdapted<PendingStoryAuthorUpdateRequestInfo, PendingStoryAuthorUpdateRequestInfoParsed>(gson)

            return requests
                .map { requests ->
                    requests.map { request ->
                        val saveStatus = request.saveStatus

                        // Every status is tagged with the ChangeEditor context. The service
                        // reports Save as Saving, Complete as Completed and Error as Error.
                        val status: StoryUpdateStatus = when (saveStatus) {
                            StoryAuthorSaveStatus.Save -> {
                                // In progress
                                StoryUpdateStatus.Saving(
                                    StoryUpdateSaveContext.ChangeEditor
                                )
                            }
                            StoryAuthorSaveStatus.Complete -> {
                                StoryUpdateStatus.Completed(
                                    StoryUpdateSaveContext.ChangeEditor
                                )
                            }
                            StoryAuthorSaveStatus.Error -> {
                                StoryUpdateStatus.Error(
                                    StoryUpdateSaveContext.ChangeEditor
                                )
                            }
                            StoryAuthorSaveStatus.Cancel -> {
                                // A Cancel row reaching this point throws inside map. That ends
                                // the observable with an error for every shared subscriber.
                                throw IllegalArgumentException("Unexpected cancel case")
                            }
                        }

                        StoryUpdateStatusInformation(
                            request.storyId,
                            status
                        )
                    }
                }
                .startWith(Observable.just(emptyList()))
        }
    }
}
