/*
 * Keeps a database-backed queue of media uploads and turns its rows into unique WorkManager jobs,
 * writing job failures back into the database. start() builds every reactive pipeline: the
 * pending-save and pending-upload queries enqueue work named "resize_and_save:<id>" and
 * "upload:<id>" and publish the resulting operations into two relays. A second pipeline per relay
 * watches the work infos of those jobs and marks rows as failed. Cancelled rows have their work,
 * files and row removed, and errored rows are mirrored into an in-memory error map that the
 * preview and uploaded-id streams read. destroy() cancels the tracked work, and stop() disposes
 * the pipelines.
 */
package com.renlabex.common.android.data.service.media

import android.content.Context
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.toPublisher
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager

import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList

import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.GeneralError
import com.renlabex.common.android.data.service.file.FileService
import com.renlabex.common.android.data.service.file.TemporaryFileDescriptor
import com.renlabex.common.android.model.Size
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.camelToSnakeCase
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.disposedBy
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.common.android.utility.extension.rx.scanDiff

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableOnSubscribe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Acts as its own LifecycleOwner so that WorkManager LiveData can be turned into publishers bound
 * to this object's lifetime.
 */
internal class MediaUploadServiceImpl(
  @ApplicationContext
  val context: Context,
  private val sessionId: String,
  val fileService: FileService,
  val database: Database,
  private val api: Api,
  private val quality: MediaUploadQuality,
  val workManager: WorkManager,
  private val backgroundScheduler: Scheduler,
  private val resizeAndSaveWorkerClass: Class<out ListenableWorker>,
  private val uploadMediaWorker: Class<out ListenableWorker>
) : MediaUploadServiceInternal, LifecycleOwner {
  companion object {
    /**
     * Types in this set have their source moved or copied into a temporary file and recorded
     * through saveResizedPreparation in prepare(). Every other type without a persisted reference
     * goes through saveOtherPreparation.
     */
    private val ResizeableUploadTypes = setOf(
      MediaUploadType.Video,
      MediaUploadType.Image
    )
  }

  @Volatile
  override var isDestroyed: Boolean = false

  /**
   * Holds the latest (unique work name, Operation) pairs for save work. The first element is the
   * work name, which is used both to cancel the work and to look up its work infos.
   */
  private val saveOperationsRelay = BehaviorRelay.createDefault<List<Pair<String, Operation>>>(emptyList())
  private val uploadOperationsRelay = BehaviorRelay.createDefault<List<Pair<String, Operation>>>(emptyList())
  /**
   * Maps each errored upload to its error. The map is rebuilt from the indexErrord query, keeping
   * a known error for an id and using GeneralError for a new one.
   */
  private val allMediaUploadErrorsRelay = BehaviorRelay.createDefault<Map<MediaUploadDescriptor, DataError>>(emptyMap())
  private val disposable = CompositeDisposable()
  /**
   * toPublisher(this) ties each WorkManager LiveData source to this registry, so moving it to
   * DESTROYED ends those sources.
   */
  private val lifecycleRegistry = LifecycleRegistry(this)

  init {
    // LifecycleRegistry by default only accepts state changes on the main thread, so every state
    // change here goes through runOnMain.
    runOnMain { lifecycleRegistry.currentState = Lifecycle.State.CREATED }

    // Construction alone starts all pipelines; there is no separate call needed before work is
    // enqueued.
    start()
  }

  override fun start() {
    runOnMain { lifecycleRegistry.currentState = Lifecycle.State.STARTED }

    // This transaction runs before any query below is subscribed, so the first emission of each
    // index already reflects its result.
    database.transaction { database.mediaUploadQueries.handleStartService() }

    val saveEverything = database
      .mediaUploadQueries
      .indexPendingSave()
      .asObservable(backgroundScheduler)
      .mapToList()
      .scanDiff(pendingSaveDiffKey)
      .applyDiffToList { id ->
        val name = "resize_and_save:$id"
        // KEEP leaves an existing job with the same name untouched instead of enqueueing a
        // duplicate, for example when start() runs again. Save work needs no network and asks to
        // be expedited, falling back to normal work when out of quota.
        name to workManager.enqueueUniqueWork(
          name,
          ExistingWorkPolicy.KEEP,
          OneTimeWorkRequest.Builder(resizeAndSaveWorkerClass)
            .setInputData(MediaUploadWorkerInfo.workDataFor(id, sessionId, quality))
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.NOT_REQUIRED).build())
            .build()
        )
      }
      .onErrorResumeNext(pendingSaveErrorFallback)
      .subscribe {
        // This lock pairs with destroy(). If destroy already ran, the just-enqueued jobs are
        // cancelled by name instead of being published, so no new work outlives destruction.
        synchronized(this) {
          if (isDestroyed) {
            it.forEach { (id) ->
              workManager.cancelUniqueWork(id)
            }
          } else {
            saveOperationsRelay.accept(it)
          }
        }
      }
    saveEverything.disposedBy(disposable)

    saveOperationsRelay
      .switchMap {
        // switchMap drops the previous set of watched jobs whenever a new operations list arrives.
        // The LiveData sources are subscribed on the main thread because LiveData must be observed
        // there.
        Observable
          .merge(
            it.map { (id) ->
              Observable.fromPublisher(workManager.getWorkInfosForUniqueWorkLiveData(id).toPublisher(this))
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(saveWorkInfoFilter)
                .map(saveWorkInfoMapper(id))
            }
          )
      }
      .observeOn(backgroundScheduler)
      .filter(saveFinishedFilter)
      .subscribe {
        // The catch keeps a failing database write from throwing out of onNext and ending this
        // subscription.
        try {
          val (id) = it
          Timber.e("Failed to save media")
          database.transaction { markMediaSaveFailed(id) }
        } catch (error: Throwable) {
          Timber.e(error, "Failed to mark media upload as save failed")
        }
      }
      .disposedBy(disposable)

    // This pipeline mirrors the save pipeline, using the pending-upload index, the "upload:"
    // prefix and the upload worker class.
    val uploadEverything = database
      .mediaUploadQueries
      .indexPendingUpload()
      .asObservable(backgroundScheduler)
      .mapToList()
      .scanDiff(pendingUploadDiffKey)
      .applyDiffToList { id ->
        val name = "upload:$id"
        // Upload work waits for a connected network and retries with exponential backoff starting
        // at 10 seconds, with the delay roughly doubling each attempt (10 s, 20 s, 40 s).
        name to workManager.enqueueUniqueWork(
          name,
          ExistingWorkPolicy.KEEP,
          OneTimeWorkRequest.Builder(uploadMediaWorker)
            .setInputData(MediaUploadWorkerInfo.workDataFor(id, sessionId, quality))
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        )
      }
      .onErrorResumeNext(pendingUploadErrorFallback)
      .subscribe {
        synchronized(this) {
          if (isDestroyed) {
            it.forEach { (id) ->
              workManager.cancelUniqueWork(id)
            }
          } else {
            uploadOperationsRelay.accept(it)
          }
        }
      }
    uploadEverything.disposedBy(disposable)

    uploadOperationsRelay
      .switchMap {
        Observable
          .merge(
            it.map { (id) ->
              Observable.fromPublisher(workManager.getWorkInfosForUniqueWorkLiveData(id).toPublisher(this))
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(uploadWorkInfoFilter)
                .map(uploadWorkInfoMapper(id))
            }
          )
      }
      .observeOn(backgroundScheduler)
      .filter(uploadFinishedFilter)
      .subscribe {
        try {
          val (id) = it
          Timber.e("Failed to upload media")
          database.transaction { markMediaUploadFailed(id) }
          // reportUploadFailure runs as a coroutine that is not tied to this subscription, so
          // disposing the pipeline does not cancel it.
          GlobalScope.launch { reportUploadFailure(id) }
        } catch (error: Throwable) {
          Timber.e(error, "Failed to mark media upload as upload failed")
        }
      }
      .disposedBy(disposable)

    // Each cancelled row has its work cancelled, its files deleted and its row removed. distinct
    // ensures an upload is handled once per subscription even though the query re-emits the whole
    // list on every change.
    val killItWithFire = database
      .mediaUploadQueries
      .indexCancelled()
      .asObservable(backgroundScheduler)
      .mapToList()
      .flatMap(cancelledUploadsFlattener)
      .distinct(cancelledUploadKey)
      .subscribe { mediaUpload ->
        try {
          // These names must match the ones built in the enqueue pipelines above; otherwise the
          // jobs would keep running after cancellation.
          workManager.cancelUniqueWork("resize_and_save:${mediaUpload.id}")
          workManager.cancelUniqueWork("upload:${mediaUpload.id}")
        } catch (ignored: Throwable) {
          // Do nothing
        }

        // Cancelling work, deleting files and deleting the row each have their own try, so a
        // failure in one stage does not skip the later ones.
        try {
          if (mediaUpload.transient_file_id != null) {
            fileService.delete(TemporaryFileDescriptor(mediaUpload.transient_file_id))
          }

          if (mediaUpload.file_id != null) {
            fileService.delete(TemporaryFileDescriptor(mediaUpload.file_id))
          }

          if (mediaUpload.thumbnail_file_id != null) {
            fileService.delete(TemporaryFileDescriptor(mediaUpload.thumbnail_file_id))
          }
        } catch (ignored: Throwable) {
          // Do nothing
        }

        try {
          database.transaction {
            // The file ids were already read into mediaUpload, so deleting the row last does not
            // lose the files to clean up.
            deleteMediaUpload(mediaUpload.id)
          }
        } catch (ignored: Throwable) {
          // Do nothing
        }
      }

    killItWithFire.disposedBy(disposable)

    database
      .mediaUploadQueries
      .indexErrord()
      .asObservable(backgroundScheduler)
      .mapToList()
      .subscribe { ids ->
        val flow = ids.map { id ->
          MediaUploadDescriptor(id)
        }

        synchronized(this) {
          // For example, with an old map {A: E1} and ids [A, B], the new map is {A: E1, B:
          // GeneralError}. Any id that is no longer errored drops out.
          val oldState = allMediaUploadErrorsRelay.value!!
          val newState = flow.associateWith { oldState[it] ?: GeneralError() }
          allMediaUploadErrorsRelay.accept(newState)
        }
      }
      .disposedBy(disposable)
  }

  override fun stop() {
    // clear() disposes every pipeline while keeping the CompositeDisposable usable, so start() can
    // add its subscriptions again.
    disposable.clear()
  }

  override fun destroy() {
    synchronized(this) {
      // The early return makes repeated destroy calls harmless.
      if (isDestroyed) return

      isDestroyed = true
      runOnMain { lifecycleRegistry.currentState = Lifecycle.State.DESTROYED }

      // Each tracked job is cancelled by its unique name. Emptying the relay afterwards makes the
      // watching switchMap drop all of its work-info sources.
      saveOperationsRelay.value!!.forEach { (id) ->
        workManager.cancelUniqueWork(id)
      }

      saveOperationsRelay.accept(emptyList())

      uploadOperationsRelay.value!!.forEach { (id) ->
        workManager.cancelUniqueWork(id)
      }

      uploadOperationsRelay.accept(emptyList())
    }
  }

  /**
   * The trailing lambda builds, for a given descriptor, the save step as a CompletableOnSubscribe.
   * performSave below runs such a step on the background scheduler.
   */
  override fun prepare(
    uriPreparation: UriPreparation,
    startUploadImmediately: Boolean,
    lifetime: MediaUploadLifetime,
    isStoryMedia: Boolean
  ): Single<MediaUploadDescriptor> = Single.create(
    MediaUploadDescriptorOnSubscribe(
      mediaUploadServiceFacade = this,
      database = database,
      mimeType = uriPreparation.mimeType,
      mediaUploadType = uriPreparation.typeHint,
      lifetime = lifetime,
      previewSize = Size(width = 0, height = 0),
      startUploadImmediately = startUploadImmediately,
      isStoryMedia = isStoryMedia
    ) { descriptor ->
      CompletableOnSubscribe { emitter ->
        val trace = Firebase.performance.newTrace("MediaUploadSave")
        trace.start()

        try {
          // This is true only when the URI path starts with the app data directory path. A null
          // data directory or a null URI path gives false.
          val isInternalMedia = ContextCompat.getDataDir(context)?.path?.let { uriPreparation.uri.path?.startsWith(it) } == true
          // Only a persisted read grant for exactly this URI counts.
          val hasReadPermission = context.contentResolver.persistedUriPermissions.firstOrNull { u ->
            u.uri == uriPreparation.uri && u.isReadPermission
          } != null

          // A URI with a persisted read grant, or a file URI outside the data directory, is
          // recorded as a reference without copying. A content URI with a grant is tagged
          // "persisted_uri".
          if (hasReadPermission || (uriPreparation.uri.scheme == "file" && !isInternalMedia)) {
            if (uriPreparation.uri.scheme == "file") {
              trace.putAttribute("media_upload_save_type", "persisted_file")
            } else {
              trace.putAttribute("media_upload_save_type", "persisted_uri")
            }

            database.transaction {
              savePersistedPreparation(uriPreparation, descriptor)
            }
          } else if (ResizeableUploadTypes.contains(uriPreparation.typeHint)) {
            // The file gets a random UUID name. When the MIME type has no known extension, the
            // suffix falls back to "mp4" for video and to "jpeg" for any other type in the set.
            val temporaryFile = fileService.createNewTemporaryFile(
              name = UUID.randomUUID().toString(),
              suffix = MimeTypeMap.getSingleton().getExtensionFromMimeType(uriPreparation.mimeType) ?: if (uriPreparation.typeHint == MediaUploadType.Video) {
                "mp4"
              } else {
                "jpeg"
              },
              mimeType = uriPreparation.mimeType,
              lifetime = getTemporaryFileLifetime(lifetime)
            )

            // Internal files are moved, everything else is copied
            if (uriPreparation.uri.scheme == "file" && isInternalMedia) {
              // The move uses replace = true, so the internal source file no longer exists at its
              // old path afterwards.
              trace.putAttribute("media_upload_save_type", "local_file")
              fileService.move(
                source = uriPreparation.uri,
                destination = temporaryFile,
                replace = true
              )
            } else {
              trace.putAttribute("media_upload_save_type", "external_uri")
              fileService.copy(
                source = uriPreparation.uri,
                destination = temporaryFile
              )
            }

            database.transaction {
              saveResizedPreparation(temporaryFile, descriptor)
            }
          } else {
            // Name the temporary file after the source's display name when one is available
            val displayName = try {
              context.contentResolver.query(
                uriPreparation.uri,
                arrayOf(OpenableColumns.DISPLAY_NAME),
                null,
                null,
                null
              ).use { cursor ->
                if (cursor?.moveToFirst() == true) {
                  cursor.getString(0)
                } else {
                  null
                }
              }
            } catch (ignored: Throwable) {
              null
            }

            val temporaryFile = fileService.createNewTemporaryFile(
              name = displayName ?: UUID.randomUUID().toString(),
              suffix = MimeTypeMap.getSingleton().getExtensionFromMimeType(uriPreparation.mimeType) ?: "txt",
              mimeType = uriPreparation.mimeType,
              lifetime = getTemporaryFileLifetime(lifetime)
            )

            // File URIs are moved and any other scheme is copied through FileService.
            if (uriPreparation.uri.scheme == "file") {
              if (isInternalMedia) {
                trace.putAttribute("media_upload_save_type", "other_local_file")
              } else {
                trace.putAttribute("media_upload_save_type", "other_persisted_file")
              }

              fileService.move(
                source = uriPreparation.uri,
                destination = temporaryFile,
                replace = true
              )
            } else {
              trace.putAttribute("media_upload_save_type", "other_external_uri")

              fileService.copy(
                source = uriPreparation.uri,
                destination = temporaryFile
              )
            }

            database.transaction {
              saveOtherPreparation(temporaryFile, descriptor)
            }
          }
        } catch (error: Throwable) {
          // On any failure the trace is marked and stopped before the error is emitted. The return
          // skips the success path, so the trace is never stopped twice.
          trace.putAttribute("media_upload_save_error", "true")
          trace.stop()
          emitter.onError(error)
          return@CompletableOnSubscribe
        }

        trace.putAttribute("media_upload_save_error", "false")
        trace.stop()
        emitter.onComplete()
      }
    }
  )

  /**
   * The preview is driven by preparation changes. Each change is mapped through
   * combinedPreviewMapper together with the saved, uploaded and error status streams.
   */
  override fun mediumPreviewObservable(descriptor: MediaUploadDescriptor): Observable<UploadingMediumPreview> {
    val preparationChanges = database
      .mediaUploadQueries
      .mediaUploadPreviewRequestInfo(descriptor.id)
      .asObservable(backgroundScheduler)
      .mapToOptional()
      .distinctUntilChanged()
      .map { mediaUpload -> mediaUpload.map(mediumPreviewMapper(descriptor)) }
      .map(unwrapMediumPreview)
    // replayingShare lets the saved and uploaded mappers and the error switcher share one query
    // subscription, and a late subscriber immediately receives the latest status.
    val downstreamStatus = database
      .mediaUploadQueries
      .uploadStatus(descriptor.id)
      .asObservable(backgroundScheduler)
      .mapToOptional()
      .replayingShare()

    val savedStatus = downstreamStatus
      .map(savedStatusMapper)
      .distinctUntilChanged()

    val uploadedStatus = downstreamStatus
      .map(uploadedStatusMapper)
      .distinctUntilChanged()

    val errorStatus = errorObservable(descriptor)
      .switchMap(errorStatusSwitcher(downstreamStatus))

    return preparationChanges
      .map(combinedPreviewMapper(savedStatus, uploadedStatus, errorStatus))
      .replayingShare()
  }

  override fun mediumDetailObservable(descriptor: MediaUploadDescriptor): Observable<MediumDetail> {
    val preparationChanges = database
      .mediaUploadQueries
      .mediaUploadPreviewRequestInfo(descriptor.id)
      .asObservable(backgroundScheduler)
      .mapToOptional()
      .distinctUntilChanged()
      .map { mediaUpload -> mediaUpload.map(mediumDetailMapper(descriptor)) }
      .takeUntil(mediumDetailStopPredicate)

    // filterNull drops empty results. takeUntil still emits the item that matches
    // mediumDetailStopPredicate, then completes.
    return preparationChanges.filterNull()
  }

  override fun descriptor(mediumPreview: MediumPreview): MediaUploadDescriptor? {
    val descriptor = mediumPreview.mediumDescriptor.getMediaUploadDescriptor() ?: return null
    // exists yields a count. Both a missing result and a count of zero or less give null.
    val exists = database.mediaUploadQueries.exists(descriptor.id).executeAsOneOrNull()
    return when {
      exists == null -> null
      exists <= 0 -> null
      else -> descriptor
    }
  }

  override fun type(descriptor: MediaUploadDescriptor): MediumType? = database
    .mediaUploadQueries
    .uploadMediumType(descriptor.id)
    .executeAsOneOrNull()?.mediumType

  /**
   * upload and retry behave the same: both set the status to Upload.
   */
  override fun upload(descriptor: MediaUploadDescriptor) = retry(descriptor)

  /**
   * Deleting only marks the row Cancel. The indexCancelled pipeline in start() then cancels its
   * work, deletes its files and removes the row.
   */
  override fun delete(descriptor: MediaUploadDescriptor) = changeStatus(
    of = descriptor,
    to = MediaUploadStatus.Cancel
  )

  override fun uploadedMediumId(descriptor: MediaUploadDescriptor): Single<String> {
    val errorStatus = errorObservable(descriptor)
    // startWith(empty) lets combineLatest pair the error status with a value before the query
    // emits. The Single resolves with the first item uploadedIdSwitcher produces.
    return database
      .mediaUploadQueries
      .uploadedMedium(descriptor.id)
      .asObservable(backgroundScheduler)
      .mapToOptional()
      .map(uploadedIdMapper)
      .let { o -> Observable.combineLatest(o.replayingShare().startWith(Observable.just(Optional.empty())), errorStatus, uploadedIdCombiner) }
      .switchMap(uploadedIdSwitcher)
      .take(1)
      .singleOrError()
  }

  override fun retry(descriptor: MediaUploadDescriptor) = changeStatus(
    of = descriptor,
    to = MediaUploadStatus.Upload
  )

  /**
   * The save runs on the background scheduler with no result returned to the caller. Errors go to
   * performSaveErrorHandler, and the subscription belongs to disposable, so stop() disposes saves
   * still in progress.
   */
  override fun performSave(saveOnSubscribe: CompletableOnSubscribe) {
    Completable
      .create(saveOnSubscribe)
      .subscribeOn(backgroundScheduler)
      .subscribe(
        {},
        performSaveErrorHandler
      )
      .disposedBy(disposable)
  }

  /**
   * The stream emits only changes of the saved flag and completes right after the item that
   * matches hasSavedStopPredicate.
   */
  override fun hasSavedMediaObservable(descriptor: MediaUploadDescriptor) = database
    .mediaUploadQueries
    .uploadFileId(descriptor.id)
    .asObservable(backgroundScheduler)
    .mapToOptional()
    .map(hasSavedMapper)
    .distinctUntilChanged()
    .takeUntil(hasSavedStopPredicate)

  /**
   * Derives a per-descriptor error stream from the shared error map, so it emits again whenever
   * any upload's error state changes.
   */
  fun errorObservable(descriptor: MediaUploadDescriptor) = allMediaUploadErrorsRelay.map(errorStateMapper(descriptor))

  override val lifecycle: Lifecycle
    get() = lifecycleRegistry

  /**
   * Failures are logged as warnings and swallowed, so callers of upload, retry and delete never
   * see an error.
   */
  private fun changeStatus(of: MediaUploadDescriptor, to: MediaUploadStatus) {
    try {
      database.transaction {
        changeUploadStatus(to, of.id)
      }
    } catch (error: Throwable) {
      Timber.w(error, "Failed to change status to ${camelToSnakeCase(to.name)} on ${of.id}")
    }
  }
}
