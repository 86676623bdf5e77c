/*
 * Keeps a story's shared-educator list in step with the server by watching a per-story save row in
 * the local database and acting on its status. One replayed status stream feeds three
 * subscriptions. Save sends the teacher ids to the centres API and then marks the row Complete.
 * Complete rebuilds the saved story's local structures and lookups and deletes the row. Cancel
 * trims the contributor rows once. Save failures set the status to Error, and start and stop are
 * serialized on the instance lock.
 */
package com.renlabex.education.android.data.service.storieseducator.save

import app.cash.sqldelight.rx3.asObservable
import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.Story
import com.renlabex.common.android.data.api.entity.StoryUpdateSharedWithRequestBody
import com.renlabex.common.android.data.api.entity.showDatabaseStructures
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.persistence.database.entity.StorySharedEducationContributorSaveStatus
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
import story.data.StorySharedEducationContributorSave
import story.data.StoryShareWithRequestInfo
import timber.log.Timber
import java.util.concurrent.TimeUnit

class StorySharedEducatorUpdate(
    override val storyDescriptor: StoryDescriptor,
    internal val database: Database,
    internal val userId: String,
    internal val api: Api,
    private val gson: Gson,
    internal val scheduler: Scheduler
) : Service, StoryDescriptorConvertible {

    /**
     * Starts true so the first start call runs; Volatile lets callers outside the lock read the
     * current value.
     */
    @Volatile
    override var isStopped = true
    /**
     * Replaced on each start because a disposed CompositeDisposable immediately disposes anything
     * added to it later.
     */
    private var disposable = CompositeDisposable()

    override fun start() {
        synchronized(this) {
            // Already running: returning here stops a second start from doubling every
            // subscription.
            if (!isStopped) return
            isStopped = false
            disposable.dispose()
            disposable = CompositeDisposable()

            // Emits the row's current status and each later change; a missing row maps to null and
            // is dropped. replayingShare lets the three consumers share one query and gives late
            // subscribers the last status.
            val status = database.storySharedEducationContributorSaveQueries
                .status(storyDescriptor.id)
                .asObservable(scheduler)
                .mapToOptional()
                .filterNull()
                .replayingShare()
            // Cold Single: each subscription reruns the query, waits until a row exists, then
            // emits the first adapted row once.
            val information = database.storySharedEducationContributorSaveQueries
                .storyShareWithRequestInfo(storyDescriptor.id)
                .asObservable(scheduler)
                .mapToListAdapted<StoryShareWithRequestInfo, StorySharedEducatorUpdateInformation>(gson)
                .map { values -> values.firstOrNull().toOptional() }
                .filterNull()
                .take(1).singleOrError()
                .catchErrorAsDataError()
            // Because status watches this same row, every write here feeds back into status and
            // picks the next branch.
            val updateStatus = { status: StorySharedEducationContributorSaveStatus ->
                database.transaction {
                    database.storySharedEducationContributorSaveQueries
                        .updateStatus(status, storyDescriptor.id)
                }
            }
            // The cause is ignored and only Error is recorded; a failed write is logged so it
            // cannot escape from a subscriber.
            val errorHandler = { _: Throwable ->
                try {
                    updateStatus(StorySharedEducationContributorSaveStatus.Error)
                } catch (exception: Throwable) {
                    Timber.e(exception, "Something went very wrong writing an error to the db")
                }
            }

            // switchMap drops an in-flight save when a newer status arrives.
            status.switchMap<Pair<StorySharedEducatorUpdateInformation, Story?>> {
                when (it) {
                    StorySharedEducationContributorSaveStatus.Save ->
                        information.flatMap { info ->
                            val centreId = info.centreId ?: run {
                                Timber.e("No centre id on story (${info.storyId})")
                                return@flatMap Single.error(GeneralError())
                            }
                            // The request body carries only the teacher ids, mapped through id().
                            return@flatMap api.centres
                                .updateStorySharedWith(centreId, info.storyId, StoryUpdateSharedWithRequestBody(info.teacherIds.map { it.id() }))
                                .subscribeOn(scheduler)
                                .observeOn(scheduler)
                                .map { response -> info to response.story }
                        }
                            .toObservable().catchErrorAsDataError()
                            .onErrorResumeNext { error: Throwable ->
                                Timber.e(error, "Failed to save shared education contributor update")
                                // Resuming with an empty stream keeps the outer status
                                // subscription alive, so a later Save can run again.
                                errorHandler(error)
                                Observable.empty()
                            }

                    else -> Observable.empty()
                }
            }.subscribe({ (information, story) ->
                try {
                    // A returned story is stored with status Complete in one upsert; without one,
                    // only the status is moved to Complete.
                    if (story != null) {
                        database.transaction {
                            database.storySharedEducationContributorSaveQueries
                                .upsert(
                                    StorySharedEducationContributorSave(
                                        storyId = information.storyId,
                                        status = StorySharedEducationContributorSaveStatus.Complete,
                                        storyServerResponse = story
                                    )
                                )
                        }
                    } else {
                        updateStatus(StorySharedEducationContributorSaveStatus.Complete)
                    }
                } catch (exception: Throwable) {
                    Timber.e(exception, "Failed to update status from shared education contributor")
                    // A failed local write after a successful request is recorded as Error.
                    errorHandler(exception)
                }
            }).disposedBy(disposable)

            // Completion is applied at most once per start
            val completeMonitor = Any()
            // Captured by the subscriber below; once set it is never reset, so later Complete
            // emissions do nothing until the next start.
            var completing = false

            // debounce collapses Complete emissions that arrive within 100 ms into the last one.
            status.switchMap {
                when (it) {
                    StorySharedEducationContributorSaveStatus.Complete -> information.toObservable()
                    else -> Observable.empty()
                }
            }.debounce(100, TimeUnit.MILLISECONDS, scheduler).subscribe { information ->
                synchronized(completeMonitor) {
                    if (completing) return@subscribe
                    completing = true

                    val savedStory = information.information.saved_story
                    // Bindings are built before the transaction; no saved story means no bindings.
                    val storyStructureBindings = savedStory?.showDatabaseStructures(false)

                    try {
                        database.transaction {
                            // Structures and lookups are rewritten only when both exist; the save
                            // row is deleted either way.
                            if (savedStory != null && storyStructureBindings != null) {
                                // Old lookups and trimmed rows are cleared first so the rewritten
                                // data does not mix with stale entries.
                                database.storyQueries.deleteLookups(savedStory.id)
                                database.storyValvoLiaQueries.trim(savedStory.id)
                                storyStructureBindings.save(database)
                                savedStory.generateLookups(database, userId).save(database)
                            }
                            // Once the row is gone, the status query yields null, which filterNull
                            // drops, so none of the three streams reacts again.
                            database.storySharedEducationContributorSaveQueries.delete(storyDescriptor.id)
                        }
                    } catch (exception: Throwable) {
                        Timber.e(exception, "Failed to complete shared education contributor update (${information.storyId})")
                    }
                }
            }.disposedBy(disposable)

            // take(1) handles Cancel only once per start, and a failure here is only logged as a
            // warning.
            status.filter { it == StorySharedEducationContributorSaveStatus.Cancel }
                .take(1)
                .subscribe {
                    try {
                        database.transaction {
                            database.storySharedEducationContributorQueries
                                .trim(storyDescriptor.id)
                        }
                    } catch (exception: Throwable) {
                        Timber.w(exception, "Failed to cancel shared education contributor update")
                    }
                }
                .disposedBy(disposable)
        }
    }

    override fun stop() {
        synchronized(this) {
            // Calling stop twice is harmless; disposing cancels pending requests and lets the next
            // start build everything again.
            if (isStopped) return
            isStopped = true
            disposable.dispose()
        }
    }

}
