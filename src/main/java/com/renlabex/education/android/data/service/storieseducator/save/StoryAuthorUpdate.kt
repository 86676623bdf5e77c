/*
 * Runs a background job that sends a pending story-author change from the local database to the
 * server and then writes the result back into local storage. start builds one shared, replaying
 * stream of the save-status row for the story and attaches three subscriptions to it. A Save
 * status triggers the network update. A Complete status rewrites the local story data and the
 * contributee list and then deletes the save row. A Cancel status runs the author trim query. Each
 * stage triggers the next by writing a new status to the same row, and stop disposes all three
 * subscriptions so that a later start can rebuild them.
 */
package com.renlabex.education.android.data.service.storieseducator.save

import app.cash.sqldelight.rx3.RxQuery
import app.cash.sqldelight.rx3.mapToList
import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.DraftContributee
import com.renlabex.common.android.data.api.entity.Story
import com.renlabex.common.android.data.api.entity.StoryUpdateAuthorRequestBody
import com.renlabex.common.android.data.api.entity.draftContributeeRow
import com.renlabex.common.android.data.api.entity.showDatabaseStructures
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.persistence.database.entity.StoryAuthorSaveStatus
import com.renlabex.common.android.data.service.GeneralError
import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptorConvertible
import com.renlabex.common.android.utility.extension.rx.catchErrorAsDataError
import com.renlabex.common.android.utility.extension.rx.disposedBy
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToListAdapted
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.story.editor.save.generateLookups
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import story.data.StoryAuthorSave
import story.data.StoryAuthorUpdateRequestInfo
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Does nothing until started. The status row for storyDescriptor.id drives every action, and all
 * query and network work is subscribed and observed on the given scheduler.
 */
class StoryAuthorUpdate(
    override val storyDescriptor: StoryDescriptor,
    private val database: Database,
    private val userId: String,
    private val api: Api,
    private val gson: Gson,
    private val scheduler: Scheduler
) : Service, StoryDescriptorConvertible {

    /**
     * Starts true so the first start call goes ahead. Volatile so that readers outside the lock
     * see the latest value.
     */
    @Volatile
    override var isStopped: Boolean = true

    /**
     * Holds the subscriptions of the current run. It is replaced on each start because a disposed
     * CompositeDisposable immediately disposes anything added to it later.
     */
    private var disposable = CompositeDisposable()

    override fun start() {
        synchronized(this) {
            // Repeated start calls while running are ignored, so subscriptions are never
            // duplicated.
            if (!isStopped) return
            isStopped = false

            disposable.dispose()
            disposable = CompositeDisposable()

            // Missing rows are dropped, so once the save row is deleted this stream stays silent.
            // replayingShare lets the three subscribers share one query and gives each the latest
            // status as it subscribes.
            val status = RxQuery
                .toObservable(database.storyAuthorSaveQueries.status(storyDescriptor.id), scheduler)
                .mapToOptional()
                .filterNull()
                .replayingShare()

            val storyAuthorUpdateInformation = RxQuery
                .toObservable(database.storyAuthorSaveQueries.storyAuthorUpdateRequestInfo(storyDescriptor.id), scheduler)

                // This section handles transforming the raw db response into useful classes
                .mapToListAdapted<StoryAuthorUpdateRequestInfo, StoryAuthorUpdateInformation>(gson)
            // Waits for the first request-info row, takes it and completes. Because the Single is
            // cold, each subscription runs a fresh query instead of following later changes.
            val updateInformationSingle = storyAuthorUpdateInformation
                .map { it.firstOrNull().toOptional() }
                .filterNull()
                .take(1)
                .singleOrError()
                .catchErrorAsDataError()

            // Writes the status in its own transaction. The new value re-emits on the status
            // stream and so drives the next stage.
            val updateStatus = { newStatus: StoryAuthorSaveStatus ->
                database.transaction {
                    database.storyAuthorSaveQueries.updateStatus(newStatus, storyDescriptor.id)
                }
            }
            // Last-resort path: marks the row Error, and if even that write throws, only logs it,
            // so no exception escapes into the Rx chain.
            val fallbackErrorHandler = { _: Throwable ->
                try {
                    updateStatus(StoryAuthorSaveStatus.Error)
                } catch (e: Throwable) {
                    Timber.e(e, "Something went very wrong writing an error to the db")
                }
            }

            // switchMap drops an in-flight server request when the status changes, for example
            // from Save to Cancel.
            val saveDisposable = status
                .switchMap {
                    when (it) {
                        StoryAuthorSaveStatus.Save -> {
                            updateInformationSingle
                                .flatMap { information ->
                                    val centreId = information.centreId
                                    // A missing centre id cannot be sent, so it goes through the
                                    // same error handling as a failed request.
                                    if (centreId != null) {
                                        api.centres
                                            .updateStoryAuthor(centreId, information.storyId,
                                                StoryUpdateAuthorRequestBody(information.teacherId))
                                            .subscribeOn(scheduler)
                                            .observeOn(scheduler)
                                            .map { information to it.story }
                                    } else {
                                        Timber.e("No centre id on story (${information.storyId})")
                                        Single.error(GeneralError())
                                    }
                                }
                                .toObservable()
                                .catchErrorAsDataError()
                                .onErrorResumeNext { error: Throwable ->
                                    Timber.e(error, "Failed to save story author update")
                                    // The error becomes an Error status plus an empty stream,
                                    // which keeps the outer subscription alive for later status
                                    // changes.
                                    fallbackErrorHandler(error)
                                    Observable.empty()
                                }
                        }
                        else -> Observable.empty()
                    }
                }
                .subscribe { (information: StoryAuthorUpdateInformation, savedStory: Story?) ->
                    try {
                        // If the server returns a story, it is stored together with the Complete
                        // status in one upsert; otherwise only the status changes. Either way,
                        // Complete then starts the second subscription.
                        if (savedStory != null) {
                            database.transaction {
                                database.storyAuthorSaveQueries.upsert(
                                    StoryAuthorSave(information.storyId, StoryAuthorSaveStatus.Complete, savedStory)
                                )
                            }
                        } else {
                            updateStatus(StoryAuthorSaveStatus.Complete)
                        }
                    } catch (e: Throwable) {
                        Timber.e(e, "Failed to update status from update author")
                        fallbackErrorHandler(e)
                    }
                }
            saveDisposable.disposedBy(disposable)

            // Guards the one-time completion below. Both values belong to this start call, so a
            // restart allows one more completion.
            val synchronizationObject = Object()
            var hasCompleted = false
            val updateDatabaseDisposable = status
                .switchMap {
                    when (it) {
                        // Each Complete emission re-reads the request info; any other status
                        // yields nothing.
                        StoryAuthorSaveStatus.Complete -> updateInformationSingle.toObservable()
                        else -> Observable.empty()
                    }
                }
                .switchMap { information ->
                    api.draftStoryContributees.contributees()
                        .subscribeOn(scheduler)
                        .observeOn(scheduler)
                        .map { information to it.users }
                        .catchErrorAsDataError()
                        .onErrorResumeNext {
                            // A failed contributee fetch still completes the update with an empty
                            // list, which leaves the stored contributees untouched because of the
                            // isNotEmpty check below.
                            Observable.just(information to emptyList())
                        }
                }
                .debounce(100, TimeUnit.MILLISECONDS, scheduler)
                .subscribe {
                    // The debounce lets only the last result of a burst within 100 ms through.
                    // This flag then limits the database rewrite to at most once per start, even
                    // if Complete is emitted again.
                    synchronized(synchronizationObject) {
                        if (hasCompleted) return@subscribe
                        hasCompleted = true

                        val (information: StoryAuthorUpdateInformation, contributees: List<DraftContributee>) = it

                        // With no saved story, the story tables are left alone, and only the save
                        // row is deleted and the contributees possibly replaced.
                        val savedStory = information.information.saved_story
                        val dbStory = savedStory?.showDatabaseStructures(false)
                        try {
                            database.transaction {
                                if (savedStory != null && dbStory != null) {
                                    // Existing lookups are deleted and the trim query is run
                                    // before the new structures and lookups are saved. This all
                                    // happens in one transaction, so a thrown error rolls back
                                    // every step together.
                                    database.storyQueries.deleteLookups(savedStory.id)
                                    database.storyValvoLiaQueries.trim(savedStory.id)

                                    dbStory.save(database)
                                    savedStory.generateLookups(database, userId).save(database)
                                }
                                // Deleting the save row ends the job, because the status stream
                                // filters out the missing row and emits nothing further.
                                database.storyAuthorSaveQueries.delete(storyDescriptor.id)

                                if (contributees.isNotEmpty()) {
                                    // Replaces the whole contributee table, not just this story's
                                    // entries.
                                    database.draftStoryContributeesQueries.deleteAll()
                                    contributees.forEach {
                                        database.draftStoryContributeesQueries.insert(it.draftContributeeRow)
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            // A failure here is only logged. The status is not set to Error and
                            // hasCompleted stays true, so this run will not retry.
                            Timber.e(e, "Failed to complete story author update (${information.storyId})")
                        }
                    }
                }
            updateDatabaseDisposable.disposedBy(disposable)

            // Acts on the first Cancel only; this subscription ignores every other status.
            val trimDisposable = status
                .filter { it == StoryAuthorSaveStatus.Cancel }
                .take(1)
                .subscribe {
                    try {
                        database.transaction {
                            database.storyAuthorQueries.trim(storyDescriptor.id)
                        }
                    } catch (e: Throwable) {
                        // Logged as a warning only; the status row is left unchanged.
                        Timber.w(e, "Failed to cancel story author update")
                    }
                }
            trimDisposable.disposedBy(disposable)
        }
    }

    override fun stop() {
        synchronized(this) {
            // Stopping twice is a no-op.
            if (isStopped) return
            isStopped = true

            // Cancels any in-flight request and any pending debounce. start replaces the composite
            // before adding new subscriptions.
            disposable.dispose()
        }
    }
}
