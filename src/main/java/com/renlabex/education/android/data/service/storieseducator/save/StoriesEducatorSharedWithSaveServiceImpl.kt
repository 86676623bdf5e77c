/*
 * Keeps a database-backed record of "shared with" saves for stories and runs one
 * StorySharedEducatorUpdate for each descriptor that a query reports as needing an update. start()
 * wires three pipelines. The first diffs that query to start and stop updates. The second takes
 * save and retry requests, plus rows that errored earlier (read once at start), and upserts them
 * to Save status. The third trims and deletes rows on cancel. save, retry and cancel only push
 * into publish relays, so they do nothing until start() has subscribed. stop() disposes the
 * pipelines and stops the running updates.
 */
package com.renlabex.education.android.data.service.storieseducator.save

import app.cash.sqldelight.rx3.asObservable
import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.persistence.database.entity.StorySharedEducationContributorSaveStatus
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
import story.data.PendingStoryShareWithRequestInfo
import story.data.StorySharedEducationContributorSave
import timber.log.Timber

class StoriesEducatorSharedWithSaveServiceImpl(
    internal val database: Database,
    private val api: Api,
    private val userId: String,
    private val gson: Gson,
    private val backgroundScheduler: Scheduler,
): StoriesEducatorSharedWithSaveService {
    private val disposable: CompositeDisposable = CompositeDisposable()

    /**
     * Holds the updates that are currently running so that stop() can reach them. It starts with
     * an empty list, so the value!! read in stop() has a list even if start() never emitted.
     */
    private val storySharedEducatorUpdateRelay: BehaviorRelay<List<StorySharedEducatorUpdate>> = BehaviorRelay.createDefault(emptyList())
    private val requestSaveRelay: PublishRelay<StoryDescriptor> = PublishRelay.create()
    private val requestRetryRelay: PublishRelay<StoryDescriptor> = PublishRelay.create()
    private val requestCancelRelay: PublishRelay<StoryDescriptor> = PublishRelay.create()

    /**
     * replayingShare lets all observers share one query subscription and hands the latest list to
     * anyone who subscribes late.
     */
    override val pendingRequestInfoObservable: Observable<List<StoryUpdateStatusInformation>> =
        Companion.pendingRequestInfoObservable(database, gson, backgroundScheduler).replayingShare()

    override fun start() {
        // For example, if the query emits [A, B] and then [B, C], A's update is stopped, an update
        // for C is created and started, and B keeps running. The relay always receives the
        // resulting list of running updates.
        database.storySharedEducationContributorSaveQueries
            .descriptorsWhenUpdateSharedWith()
            .asObservable(backgroundScheduler)
            .mapToListAdapted<String, StoryDescriptor>()
            .scanDiff()
            // starts an update for every added descriptor and stops the update of every removed one
            .applyDiffToList(
                { descriptor ->
                    StorySharedEducatorUpdate(
                        descriptor,
                        database,
                        userId,
                        api,
                        gson,
                        backgroundScheduler,
                    ).also { update -> update.start() }
                },
                { it.stop() },
            )
            .subscribe(storySharedEducatorUpdateRelay)
            .disposedBy(disposable)

        // take(1) reads the errored rows only once, when the service starts. They are then
        // flattened into single descriptors, so they take the same upsert path as an explicit
        // retry.
        val retryOnServiceStartObservable = database.storySharedEducationContributorSaveQueries
            .descriptorsWhenUpdateSharedWithErrord()
            .asObservable(backgroundScheduler)
            .mapToListAdapted<String, StoryDescriptor>()
            .take(1)
            .flatMap { Observable.fromIterable(it) }

        // Save, retry and startup retries share one handler, so each of them sets the row's status
        // to Save.
        Observable.merge(
            requestSaveRelay,
            requestRetryRelay,
            retryOnServiceStartObservable,
        )
            .observeOn(backgroundScheduler)
            .subscribe { descriptor ->
                synchronized(this) {
                    // The lock on the service and the transaction keep the row read, the Cancel
                    // check and the upsert together, so concurrent requests cannot interleave
                    // between the check and the write.
                    try {
                        database.transaction {
                            val row = database.storySharedEducationContributorSaveQueries.row(descriptor.id).executeAsOneOrNull()

                            // Throwing inside the transaction aborts it before the upsert. The
                            // error reaches the catch below and is only logged, so the request is
                            // dropped.
                            if (row?.status == StorySharedEducationContributorSaveStatus.Cancel) {
                                // a cancelled save that hasn't been cleared yet blocks saving again
                                throw PersistenceError(LocalPersistenceError.ConcurrentAccess)
                            }

                            // Passing row?.saved_story keeps any story data already stored for the
                            // descriptor. It is null when no row existed yet.
                            database.storySharedEducationContributorSaveQueries.upsert(
                                StorySharedEducationContributorSave(
                                    descriptor.id,
                                    StorySharedEducationContributorSaveStatus.Save,
                                    row?.saved_story,
                                )
                            )
                        }
                    } catch (t: Exception) {
                        Timber.e(t, "Failed to request save on (${descriptor.id})")
                    }
                }
            }
            .disposedBy(disposable)

        // The trim and the delete run in one transaction, so either both apply or neither does.
        // Any failure is only logged.
        requestCancelRelay
            .observeOn(backgroundScheduler)
            .subscribe { descriptor ->
                try {
                    database.transaction {
                        database.storySharedEducationContributorQueries.trim(descriptor.id)
                        database.storySharedEducationContributorSaveQueries.delete(descriptor.id)
                    }
                } catch (t: Throwable) {
                    Timber.e(t, "Failed to cancel shared education contributor update (id: ${descriptor.id})")
                }
            }
            .disposedBy(disposable)
    }

    override fun stop() {
        // Disposing first stops the diff pipeline, so it cannot start new updates while the
        // current ones are being stopped below.
        disposable.dispose()

        val list = storySharedEducatorUpdateRelay.value!!
        list.forEach { it.stop() }
        storySharedEducatorUpdateRelay.accept(emptyList())
    }

    /**
     * The relay has subscribers only after start(). A PublishRelay drops values that arrive before
     * then.
     */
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
        /**
         * Each row with an empty teacherIds list gets the ShareOptions context and any other row
         * gets Share. Save, Complete and Error map to Saving, Completed and Error, so a row with
         * no teachers in Error becomes Error(ShareOptions). startWith emits an empty list first,
         * so subscribers get a value before the query answers.
         */
        fun pendingRequestInfoObservable(
            database: Database,
            gson: Gson,
            scheduler: Scheduler,
        ): Observable<List<StoryUpdateStatusInformation>> =
            database.storySharedEducationContributorSaveQueries
                .pendingStoryShareWithRequestInfo()
                .asObservable(scheduler)
                .mapToListAdapted<PendingStoryShareWithRequestInfo, PendingStoryShareWithRequestInfoParsed>(gson)
                .map { infos ->
                    infos.map { item ->
                        val context = if (item.teacherIds.isEmpty()) {
                            StoryUpdateSaveContext.ShareOptions
                        } else {
                            StoryUpdateSaveContext.Share
                        }
                        StoryUpdateStatusInformation(
                            item.storyId,
                            when (item.saveStatus) {
                                StorySharedEducationContributorSaveStatus.Save -> StoryUpdateStatus.Saving(context)
                                StorySharedEducationContributorSaveStatus.Complete -> StoryUpdateStatus.Completed(context)
                                StorySharedEducationContributorSaveStatus.Error -> StoryUpdateStatus.Error(context)
                                // A Cancel row throws here, and the throw turns into an error
                                // signal on the returned observable.
                                StorySharedEducationContributorSaveStatus.Cancel -> throw IllegalArgumentException("Unexpected cancel case")
                            }
                        )
                    }
                }
                .startWith(Observable.just(emptyList<StoryUpdateStatusInformation>()))
    }
}
