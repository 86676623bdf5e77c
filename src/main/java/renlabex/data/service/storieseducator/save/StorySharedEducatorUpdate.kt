/*
 * Keeps a story's shared-educator list in sync with the server by following the save row for this
 * story in the database. The save status decides what happens. Save sends the teacher list to the
 * API and writes the returned story back with status Complete. Complete copies that story into the
 * local story tables and deletes the save row. Cancel trims the contributor rows. One shared
 * status stream drives all three pipelines, and a failed request or write sets the status to
 * Error, which stops further work.
 */
package renlabex.data.service.storieseducator.save

import app.cash.sqldelight.rx3.asObservable
import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import story.data.StoryShareWithRequestInfo
import story.data.StorySharedEducationContributorSave
import renlabex.Database
import renlabex.data.api.entity.StoryUpdateSharedWithRequestBody
import renlabex.data.api.entity.showDatabaseStructures
import renlabex.data.api.util.Api
import renlabex.data.persistence.database.entity.StorySharedEducationContributorSaveStatus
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

class StorySharedEducatorUpdate(
  override val storyDescriptor: StoryDescriptor,
  private val database: Database,
  private val userId: String,
  private val api: Api,
  private val gson: Gson,
  private val scheduler: Scheduler
) : Service, StoryDescriptorConvertible {

  @Volatile
  override var isStopped = true

  private var disposable = CompositeDisposable()

  /**
   * Locked on this and does nothing while running; the old CompositeDisposable is disposed and
   * replaced so a restart after stop() holds only fresh subscriptions.
   */
  override fun start() = synchronized(this) {
    if (isStopped) {
      isStopped = false
      disposable.dispose()
      disposable = CompositeDisposable()

      // Null rows (no save pending) are dropped; replayingShare lets the three pipelines below
      // share one query and replays the latest status to each new subscriber.
      val statuses = database.storySharedEducationContributorSaveQueries.status(id = storyDescriptor.id)
        .asObservable(scheduler)
        .mapToOptional()
        .filterNull()
        .replayingShare()

      // Only the first adapted row is used; an empty result emits nothing rather than an empty
      // value.
      val contexts = database.storySharedEducationContributorSaveQueries.storyShareWithRequestInfo(id = storyDescriptor.id)
        .asObservable(scheduler)
        .mapToListAdapted<StoryShareWithRequestInfo, StorySharedEducatorUpdateInformation>(gson)
        .map { it.firstOrNull().toOptional() }
        .filterNull()

      // Each subscription to update reads the current info once and then finishes, so Save and
      // Complete each see the row as it is when their status arrives.
      val update = contexts
        .take(1)
        .singleOrError()
        .catchErrorAsDataError()

      fun setStatus(status: StorySharedEducationContributorSaveStatus) {
        database.transaction {
          database.storySharedEducationContributorSaveQueries.updateStatus(status = status, id = storyDescriptor.id)
        }
      }

      // Any failure while writing Error is only logged, so the error path never throws back into
      // the Rx chain.
      fun error() = try {
        setStatus(StorySharedEducationContributorSaveStatus.Error)
      } catch (throwable: Throwable) {
        Timber.e(throwable, message = "Something went very wrong writing an error to the db")
      }

      // switchMap drops an in-flight request when a newer status arrives; statuses other than Save
      // produce nothing here.
      val contributorUpdate = statuses.switchMap { status ->
        when (status) {
          StorySharedEducationContributorSaveStatus.Save -> update
            .flatMap { info ->
              api.centres
                .updateStorySharedWith(
                  centreId = info.centreId,
                  storyId = info.storyId,
                  body = StoryUpdateSharedWithRequestBody(teacherIds = info.teacherIds.map { it.id })
                )
                .subscribeOn(scheduler)
                .observeOn(scheduler)
                .map { response -> info to response.story }
            }
            .toObservable()
            .catchErrorAsDataError()
            .onErrorResumeNext { throwable ->
              Timber.e(throwable, message = "Failed to save shared education contributor update")

              // Writing Error re-emits statuses, which maps to empty, and returning empty keeps
              // this stream from terminating on failure.
              error()
              Observable.empty()
            }

          else -> Observable.empty()
        }
      }

      // Writing Complete with the server's story makes statuses emit Complete, which starts the
      // completion pipeline below.
      contributorUpdate
        .subscribe { (information, result) ->
          try {
            database.transaction {
              database.storySharedEducationContributorSaveQueries.upsert(
                StorySharedEducationContributorSave(id = information.storyId, status = StorySharedEducationContributorSaveStatus.Complete, saved_story = result)
              )
            }
          } catch (throwable: Throwable) {
            Timber.e(throwable, message = "Failed to update status from shared education contributor")

            error()
          }
        }
        .disposedBy(disposable)

      // The completing flag lives for the whole of this start() call, so a repeated Complete
      // emission is ignored until the service is restarted.
      val completingLock = Object()
      var completing = false

      statuses.switchMap { status ->
        when (status) {
          StorySharedEducationContributorSaveStatus.Complete -> update
            .toObservable()

          else -> Observable.empty()
        }
      }
        .debounce(100, TimeUnit.MILLISECONDS, scheduler)
        .subscribe { context ->
          synchronized(completingLock) {
            // Only the first completion is written to the database
            when (completing) {
              false -> {
                completing = true

                // If the server returned no story, only the save row is deleted.
                val result = context.information.saved_story
                val snapshot = result?.showDatabaseStructures(saveCounts = false)
                try {
                  database.transaction {
                    if (result != null && snapshot != null) {
                      // Old lookups and structure rows are cleared before the snapshot is saved,
                      // all in one transaction, so a failure leaves the previous data in place.
                      database.storyQueries.deleteLookups(story_id = result.id)
                      database.storyValvoLiaQueries.trim(story_id = result.id)

                      snapshot
                        .save(database = database)

                      result.generateLookups(database, userId)
                        .save(database)
                    }

                    // Deleting the save row makes the status query return null, which filterNull
                    // drops, so no further statuses reach the pipelines.
                    database.storySharedEducationContributorSaveQueries.delete(id = storyDescriptor.id)
                  }
                } catch (throwable: Throwable) {
                  Timber.e(throwable, message = "Failed to complete shared education contributor update (${context.storyId})")
                }
              }
              true -> Unit
            }
          }
        }
        .disposedBy(disposable)

      // Cancel is acted on only once per start(), because of take(1).
      statuses.filter { status ->
        when (status) {
          StorySharedEducationContributorSaveStatus.Cancel -> true

          else -> false
        }
      }
        .take(1)
        .subscribe {
          try {
            database.transaction {
              database.storySharedEducationContributorQueries.trim(story_id = storyDescriptor.id)
            }
          } catch (throwable: Throwable) {
            Timber.w(throwable, message = "Failed to cancel shared education contributor update")
          }
        }
        .disposedBy(disposable)
    }
  }

  /**
   * Disposing tears down all three pipelines; isStopped lets a later start() rebuild them.
   */
  override fun stop() = synchronized(this) {
    if (!isStopped) {
      isStopped = true
      disposable.dispose()
    }
  }

}
