/*
 * Runs a background job for one story, driven by the save-status row stored for it: it sends an
 * author change to the server, then refreshes the local story data and the cached draft
 * contributees, or trims the local author data on cancel. start subscribes three pipelines to one
 * shared status stream, and stop disposes them together. A Save status triggers the request, and
 * success writes Complete with the returned story, while failure writes Error. Complete triggers a
 * contributee fetch and one transaction that deletes the save row, which ends the job's work for
 * that start.
 */
package renlabex.data.service.storieseducator.save

import app.cash.sqldelight.rx3.asObservable
import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import story.data.StoryAuthorSave
import story.data.StoryAuthorUpdateRequestInfo
import renlabex.Database
import renlabex.data.api.entity.DraftContributee
import renlabex.data.api.entity.StoryResponse
import renlabex.data.api.entity.StoryUpdateAuthorRequestBody
import renlabex.data.api.entity.draftContributeeRow
import renlabex.data.api.entity.showDatabaseStructures
import renlabex.data.api.util.Api
import renlabex.data.persistence.database.entity.StoryAuthorSaveStatus
import renlabex.data.service.Service
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptorConvertible
import renlabex.data.service.story.editor.save.generateLookups
import renlabex.utility.extension.rx.catchErrorAsDataError
import renlabex.utility.extension.rx.disposedBy
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToListAdapted
import renlabex.utility.extension.rx.mapToOptional
import renlabex.utility.extension.toOptional
import timber.log.Timber

/**
 * Implements Service, so its lifecycle comes from the start and stop pair guarded by the instance
 * lock.
 */
internal class StoryAuthorUpdate(override val storyDescriptor: StoryDescriptor,
        private val database: Database,
        private val userId: String,
        private val api: Api,
        private val gson: Gson,
        private val scheduler: Scheduler) : Service,
        StoryDescriptorConvertible {

    /**
     * Starts true so the first start call proceeds, and is volatile so reads outside the lock see
     * the latest value.
     */
    @Volatile
    override var isStopped: Boolean = true
    /**
     * Replaced on each start because a disposed CompositeDisposable immediately disposes anything
     * added to it later.
     */
    private var disposable = CompositeDisposable()

    override fun start() {
        synchronized (this) {
            // A second start while running is a no-op, so the pipelines are never subscribed
            // twice.
            if (!isStopped) {
                return
            }

            isStopped = false
            disposable.dispose()
            disposable = CompositeDisposable()

            // Cold: each subscription reruns the query and takes the first adapted row. Empty
            // results are filtered out, so it waits until a row exists, and take(1) lets
            // singleOrError emit exactly that one value.
            val updatedStoryAuthorAndGroups = database.storyAuthorSaveQueries
                    .storyAuthorUpdateRequestInfo(storyDescriptor.id)
                    .asObservable(scheduler)
                    .mapToListAdapted<StoryAuthorUpdateRequestInfo, StoryAuthorUpdateInformation>(gson)
                    .map { it.firstOrNull().toOptional() }
                    .filterNull()
                    .take(1)
                    .singleOrError()
                    .catchErrorAsDataError()

            // Any status written here re-emits through the status stream below, which reroutes the
            // pipelines.
            val writeStatus = { status: StoryAuthorSaveStatus ->
                database.transaction {
                    database.storyAuthorSaveQueries.updateStatus(status, storyDescriptor.id)
                }
            }

            // Failures while recording Error are only logged, so error handling never throws back
            // into the Rx chain.
            val errorHandler = { _: Throwable ->
                try {
                    writeStatus(StoryAuthorSaveStatus.Error)

                } catch (error: Throwable) {
                    Timber.e(error, "Something went very wrong writing an error to the db")
                }
            }

            // replayingShare lets the three pipelines share one query subscription, and late
            // subscribers get the latest status. Missing rows are filtered out, so a deleted row
            // emits nothing.
            val status = database.storyAuthorSaveQueries
                    .status(storyDescriptor.id)
                    .asObservable(scheduler)
                    .mapToOptional()
                    .filterNull()
                    .replayingShare()

            // update author details
            status.switchMap { status ->
                when (status) {
                    // switchMap drops an in-flight request when the status changes; for example,
                    // Save then Error switches this branch to empty.
                    StoryAuthorSaveStatus.Save -> updatedStoryAuthorAndGroups.flatMap { info ->
                        api.centres
                                .updateStoryAuthor(
                                        centreId = info.centreId,
                                        storyId = info.storyId,
                                        body = StoryUpdateAuthorRequestBody(info.teacherId)
                                )
                                .subscribeOn(scheduler)
                                .observeOn(scheduler)
                                .map { info to it.story }
                    }.toObservable().catchErrorAsDataError()
                            .onErrorResumeNext { error: Throwable ->
                                Timber.e(error, "Failed to save story author update")
                                // Returning empty keeps the outer status subscription alive after
                                // a failed request, so a later Save can retry.
                                errorHandler(error)
                                Observable.empty()
                            }

                    else -> Observable.empty()
                }
            }.subscribe {
                // The upsert writes Complete together with the returned story, which starts the
                // second pipeline.
                val (info, story) = it
                try {
                    database.transaction {
                        database.storyAuthorSaveQueries.upsert(StoryAuthorSave(info.storyId, StoryAuthorSaveStatus.Complete, story))
                    }

                } catch (error: Throwable) {
                    Timber.e(error, "Failed to update status from update author")
                    errorHandler(error)
                }
            }.disposedBy(disposable)

            // Fetching and saving the story / contributee details
            val stop = Any()
            // Guarded by the stop lock, this flag makes the completion transaction run at most
            // once per start. It is local to start, so a restart resets it.
            var isCompleted = false
            // Rereads the request info after Complete so the story written by the upsert is used.
            // A failed contributee fetch falls back to an empty list, so the story is still saved.
            status.switchMap { status ->
                        if (status != StoryAuthorSaveStatus.Complete) Observable.empty()
                        else updatedStoryAuthorAndGroups.toObservable()
                    }
                    .switchMap { info ->
                        api.draftStoryContributees
                                .contributees()
                                .subscribeOn(scheduler)
                                .observeOn(scheduler)
                                .map { info to it.users }
                                .catchErrorAsDataError()
                                .onErrorResumeNext { _: Throwable ->
                                    Observable.just(info to emptyList<DraftContributee>())
                                }
                    }
                    .debounce(100, TimeUnit.MILLISECONDS, scheduler)
                    .subscribe {
                        // After a 100 ms debounce, only the last pair of a burst reaches here.
                        val (info, contributees) = it

                        synchronized (stop) {
                            if (isCompleted) {
                                return@synchronized
                            }

                            isCompleted = true

                            // May be null, in which case lookups are left untouched but the save
                            // row is still deleted.
                            val story = info.information.saved_story
                            // Built outside the transaction
                            val structures: StoryResponse.DatabaseStructures? = story?.showDatabaseStructures(false)

                            try {
                                database.transaction {
                                    if (story != null && structures != null) {
                                        // Old lookups and trimmed rows are cleared before the new
                                        // structures and lookups are saved, all inside one
                                        // transaction.
                                        database.storyQueries.deleteLookups(story.id)
                                        database.storyValvoLiaQueries.trim(story.id)
                                        structures.save(database)
                                        story.generateLookups(database, userId).save(database)
                                    }

                                    // Deleting the row makes the status stream stop emitting, so
                                    // no pipeline fires again for this story.
                                    database.storyAuthorSaveQueries.delete(storyDescriptor.id)

                                    // An empty list, including the fetch-failure fallback, leaves
                                    // the existing cache intact instead of wiping it.
                                    if (contributees.isNotEmpty()) {
                                        // Replace the cached draft contributees
                                        database.draftStoryContributeesQueries.deleteAll()
                                        for (contributee in contributees) {
                                            database.draftStoryContributeesQueries.insert(contributee.draftContributeeRow)
                                        }
                                    }
                                }
                            } catch (error: Throwable) {
                                // The flag is already true here, so a failed transaction is not
                                // retried during this start.
                                Timber.e(error, "Failed to complete story author update (${info.storyId})")
                            }
                        }
                    }
                    .disposedBy(disposable)

            // clearing data on cancel
            status.filter { it == StoryAuthorSaveStatus.Cancel }
                    .take(1)
                    .subscribe {
                        // take(1) runs the trim once per start. A failure is only logged and the
                        // status is left unchanged.
                        try {
                            database.transaction {
                                database.storyAuthorQueries.trim(storyDescriptor.id)
                            }

                        } catch (error: Throwable) {
                            Timber.w(error, "Failed to cancel story author update")
                        }
                    }
                    .disposedBy(disposable)

        }
    }

    /**
     * Disposing cancels in-flight requests and all three subscriptions; a later start builds a
     * fresh composite.
     */
    override fun stop() {
        synchronized (this) {
            if (isStopped) {
                return
            }

            isStopped = true
            disposable.dispose()
        }
    }
}
