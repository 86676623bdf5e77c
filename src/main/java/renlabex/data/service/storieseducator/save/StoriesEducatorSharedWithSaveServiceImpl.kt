/*
 * Keeps one update worker for each story descriptor that the database lists as needing a
 * shared-with update, and handles save, retry and cancel requests as writes to the save table.
 * When that descriptor list changes, a worker is built and started for each new entry, and a
 * worker is stopped for each entry that leaves. Save and retry requests, plus rows left in error,
 * meet in one subscriber. It marks the row as Save inside a transaction, unless the row is already
 * marked Cancel. Requests have effect only while start's subscriptions are active, and stop ends
 * them and stops every live worker.
 */
package renlabex.data.service.storieseducator.save

import app.cash.sqldelight.rx3.asObservable
import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import story.data.PendingStoryShareWithRequestInfo
import story.data.StorySharedEducationContributorSave
import renlabex.Database
import renlabex.data.api.util.Api
import renlabex.data.persistence.database.entity.StorySharedEducationContributorSaveStatus
import renlabex.data.service.LocalPersistenceError
import renlabex.data.service.PersistenceError
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.disposedBy
import renlabex.utility.extension.rx.mapToListAdapted
import renlabex.utility.extension.rx.scanDiff
import timber.log.Timber

class StoriesEducatorSharedWithSaveServiceImpl(
    private val database: Database,
    private val api: Api,
    private val userId: String,
    private val gson: Gson,
    private val backgroundScheduler: Scheduler,
) : StoriesEducatorSharedWithSaveService {

    /**
     * Holds every subscription made in start. Once stop disposes it, a CompositeDisposable
     * disposes anything added later at once, so a stopped instance cannot be started again.
     */
    private val disposable = CompositeDisposable()

    /**
     * Holds the live workers. It defaults to an empty list so that stop can read value without it
     * being null.
     */
    private val storySharedEducatorUpdateRelay =
        BehaviorRelay.createDefault<List<StorySharedEducatorUpdate>>(emptyList())
    /**
     * PublishRelay keeps no past events, so requests made before start subscribes, or after stop,
     * are dropped.
     */
    private val requestSaveRelay = PublishRelay.create<StoryDescriptor>()
    private val requestRetryRelay = PublishRelay.create<StoryDescriptor>()
    private val requestCancelRelay = PublishRelay.create<StoryDescriptor>()

    /**
     * replayingShare shares one query subscription among all observers and replays the latest list
     * to a new observer.
     */
    override val pendingRequestInfoObservable =
        Companion.pendingRequestInfoObservable(database, gson, backgroundScheduler)
            .replayingShare()

    override fun start() {
        // The constructor lambda builds and starts a worker for a descriptor, and the destructor
        // stops one. The resulting list of workers is pushed into the relay.
        database.storySharedEducationContributorSaveQueries
            .descriptorsWhenUpdateSharedWith()
            .asObservable(backgroundScheduler)
            .mapToListAdapted<String, StoryDescriptor>()
            .scanDiff()
            .applyDiffToList(
                constructor = {
                    StorySharedEducatorUpdate(it, database, userId, api, gson, backgroundScheduler).also { it.start() }
                },
                destructor = {
                    it.stop()
                }
            )
            .subscribe(storySharedEducatorUpdateRelay)
            .disposedBy(disposable)

        Observable
            .merge(
                requestSaveRelay,
                requestRetryRelay,
                // Saves left in error are retried once when the service starts
                database.storySharedEducationContributorSaveQueries
                    .descriptorsWhenUpdateSharedWithErrord()
                    .asObservable(backgroundScheduler)
                    .mapToListAdapted<String, StoryDescriptor>()
                    .take(1)
                    .flatMap { Observable.fromIterable(it) }
            )
            .observeOn(backgroundScheduler)
            .subscribe {
                // The lock is held across both the read and the upsert, so the Cancel check and
                // the write act as one step against any other code that locks this instance.
                synchronized(this@StoriesEducatorSharedWithSaveServiceImpl) {
                    try {
                        database.transaction {
                            val current = database.storySharedEducationContributorSaveQueries.row(it.id).executeAsOneOrNull()
                            // A row marked Cancel is never overwritten. Throwing rolls back the
                            // transaction, and the catch below logs it, so a retry on a cancelled
                            // row leaves the row unchanged.
                            if (current?.status == StorySharedEducationContributorSaveStatus.Cancel) {
                                throw PersistenceError(LocalPersistenceError.ConcurrentAccess)
                            }

                            // Keeps the row's existing saved_story. When no row exists yet,
                            // current is null and saved_story is written as null.
                            database.storySharedEducationContributorSaveQueries.upsert(
                                StorySharedEducationContributorSave(
                                    id = it.id,
                                    status = StorySharedEducationContributorSaveStatus.Save,
                                    saved_story = current?.saved_story,
                                )
                            )
                        }
                    } catch (e: Exception) {
                        // Failures are only logged. The exception never reaches the stream, so
                        // later requests are still handled.
                        Timber.e(e, "Failed to request save on (${it.id})")
                    }
                }
            }
            .disposedBy(disposable)

        requestCancelRelay
            .observeOn(backgroundScheduler)
            .subscribe {
                try {
                    // Trim and delete run in one transaction, so either both take effect or
                    // neither does.
                    database.transaction {
                        database.storySharedEducationContributorQueries.trim(it.id)
                        database.storySharedEducationContributorSaveQueries.delete(it.id)
                    }
                } catch (e: Throwable) {
                    Timber.e(e, "Failed to cancel shared education contributor update (id: ${it.id})")
                }
            }
            .disposedBy(disposable)
    }

    override fun stop() {
        disposable.dispose()

        // Stops the workers still in the relay, then resets the relay to empty so no stopped
        // worker stays listed.
        storySharedEducatorUpdateRelay.value!!.forEach { it.stop() }
        storySharedEducatorUpdateRelay.accept(emptyList())
    }

    override fun save(storyDescriptor: StoryDescriptor) = requestSaveRelay.accept(storyDescriptor)

    override fun cancel(storyDescriptor: StoryDescriptor) = requestCancelRelay.accept(storyDescriptor)

    override fun retry(storyDescriptor: StoryDescriptor) = requestRetryRelay.accept(storyDescriptor)

    companion object {
        fun pendingRequestInfoObservable(
            database: Database,
            gson: Gson,
            scheduler: Scheduler
        ): Observable<List<StoryUpdateStatusInformation>> {
            return database.storySharedEducationContributorSaveQueries
                .pendingStoryShareWithRequestInfo()
                .asObservable(scheduler)
                .mapToListAdapted<PendingStoryShareWithRequestInfo, PendingStoryShareWithRequestInfoParsed>(gson)
                .map {
                    it.map { pendingShareWithRequest ->
                        val updateContext = if (pendingShareWithRequest.teacherIds.isEmpty()) {
                            StoryUpdateSaveContext.ShareOptions
                        } else {
                            StoryUpdateSaveContext.Share
                        }

                        StoryUpdateStatusInformation(
                            storyId = pendingShareWithRequest.storyId,
                            updateStatus = when (pendingShareWithRequest.saveStatus) {
                                StorySharedEducationContributorSaveStatus.Save -> StoryUpdateStatus.Saving(updateContext)
                                StorySharedEducationContributorSaveStatus.Complete -> StoryUpdateStatus.Completed(updateContext)
                                StorySharedEducationContributorSaveStatus.Error -> StoryUpdateStatus.Error(updateContext)
                                // A Cancel row reaching this mapping throws, which ends the
                                // observable with an error.
                                StorySharedEducationContributorSaveStatus.Cancel -> throw IllegalArgumentException("Unexpected cancel case")
                            }
                        )
                    }
                }
                .startWith(Observable.just(emptyList<StoryUpdateStatusInformation>()))
        }
    }
}
