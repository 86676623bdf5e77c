/*
 * Drives media uploads through a save stage and an upload stage, each run as a WorkManager unique
 * job whose name embeds the upload's id. start() subscribes to database queries for pending saves,
 * pending uploads, cancelled entries and errored entries. Changes in the pending lists enqueue
 * work, and the resulting operations are published through relays. Watchers on those relays follow
 * each job's WorkInfo and mark the entry errored when the job fails. prepare() builds the Single
 * that creates an upload and its save step, while the observable methods read the same entries.
 * The class is its own LifecycleOwner so WorkManager LiveData can be observed, and destroy()
 * cancels every tracked job under the same lock the relay updates use.
 */
package renlabex.data.service.media

import android.content.Context
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.concurrent.futures.await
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
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableOnSubscribe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import mediaUpload.data.MediaUpload
import renlabex.Database
import renlabex.data.api.util.Api
import renlabex.data.service.DataError
import renlabex.data.service.GeneralError
import renlabex.data.service.RenlabexUseCase
import renlabex.data.service.RenlabexUseCaseError
import renlabex.data.service.file.FileService
import renlabex.data.service.file.TemporaryFileDescriptor
import renlabex.utility.Size
import renlabex.utility.diff.getDiffable
import renlabex.utility.extension.camelToSnakeCase
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.disposedBy
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToOptional
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import timber.log.Timber

/**
 * The two worker classes are enqueued by class, so this service never constructs them; sessionId
 * and quality are packed into every job's input data.
 */
class MediaUploadServiceImpl(
  @ApplicationContext private val context: Context,
  private val sessionId: String,
  private val fileService: FileService,
  private val database: Database,
  private val api: Api,
  private val quality: MediaUploadQuality,
  internal val workManager: WorkManager,
  private val backgroundScheduler: Scheduler,
  private val resizeAndSaveWorkerClass: Class<out ListenableWorker>,
  private val uploadMediaWorker: Class<out ListenableWorker>,
) : MediaUploadServiceInternal, LifecycleOwner {

  /**
   * Written only in destroy() and read inside synchronized blocks; once true, newly produced
   * operation lists are cancelled instead of published.
   */
  @Volatile
  override var isDestroyed = false

  /**
   * Holds the current (unique work name, enqueue Operation) pairs for saves; the empty default
   * keeps value non-null for destroy().
   */
  private val saveOperationsRelay =
    BehaviorRelay.createDefault<List<Pair<String, Operation>>>(listOf())
  private val uploadOperationsRelay =
    BehaviorRelay.createDefault<List<Pair<String, Operation>>>(listOf())
  /**
   * Errors keyed by descriptor, rebuilt from the errored-entries query, so lookups depend on
   * MediaUploadDescriptor equality.
   */
  private val allMediaUploadErrorsRelay =
    BehaviorRelay.createDefault<Map<MediaUploadDescriptor, DataError>>(mapOf())

  private val disposable = CompositeDisposable()

  /**
   * Backs the lifecycle property; the LiveData publishers in start() are bound to this owner, so
   * they stop delivering once it reaches DESTROYED.
   */
  private val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

  init {
    // LifecycleRegistry expects state changes on the main thread, hence runOnMain here and in
    // start() and destroy().
    runOnMain {
      lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    // A new instance begins observing immediately; start() stays public so it can be called again
    // after stop().
    start()
  }

  override fun start() {
    runOnMain {
      lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    // Runs before any query below is observed, so the first emissions already reflect what
    // handleStartService leaves behind.
    database.transaction {
      database.mediaUploadQueries.handleStartService()
    }

    // Each emission of the pending-save list is diffed, and applyDiffToList maps each entry to a
    // (work name, Operation) pair; the entry's string form must parse as a Long because the
    // failure watcher splits the name on ':'.
    database
      .mediaUploadQueries
      .indexPendingSave()
      .asObservable(backgroundScheduler)
      .mapToList()
      .scanDiff { it.getDiffable() }
      .applyDiffToList {
        // For id 42 this gives "resize_and_save:42"; the cancel handler rebuilds the same string
        // and the failure watcher parses it, so all three must stay in step.
        val workName = "resize_and_save:$it"

        val workRequest =
          OneTimeWorkRequest.Builder(resizeAndSaveWorkerClass)
            .setInputData(MediaUploadWorkerInfo.workDataFor(it, sessionId, quality))
            .apply {
              // Expedite all the work
              setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)

              // Saving reads and writes local files only, so no network is required, unlike the
              // upload request.
              setConstraints(
                Constraints.Builder().setRequiredNetworkType(NetworkType.NOT_REQUIRED).build(),
              )
            }
            .build()

        // KEEP leaves an existing pending or running job with the same name untouched, so repeated
        // query emissions for one entry never start a second save.
        workName to
          workManager.enqueueUniqueWork(workName, ExistingWorkPolicy.KEEP, workRequest)
      }
      .onErrorResumeNext { error: Throwable ->
        Timber.e(error, "Observing media saves failed")
        // After an error the chain emits one empty list and completes, so the watcher below stops
        // watching and no new saves are enqueued until start() runs again.
        Observable.just(listOf())
      }
      .subscribe { operations ->
        synchronized(this) {
          // Checked under the lock destroy() takes: if destroy already ran, the jobs just enqueued
          // are cancelled rather than left untracked.
          if (isDestroyed) {
            operations.forEach {
              workManager.cancelUniqueWork(it.first)
            }
          } else {
            saveOperationsRelay.accept(operations)
          }
        }
      }
      .disposedBy(disposable)

    // switchMap drops the watchers for the previous list whenever a new list arrives; subscribeOn
    // main is needed because LiveData observation has to begin on the main thread.
    saveOperationsRelay
      .switchMap {
        Observable.merge(
          it.map { (workName, _) ->
            Observable.fromPublisher(
              workManager.getWorkInfosForUniqueWorkLiveData(workName).toPublisher(this),
            )
              .subscribeOn(AndroidSchedulers.mainThread())
              .filter { it.size > 0 }
              .map { workName to it.first() }
          },
        )
      }
      .observeOn(backgroundScheduler)
      .filter { it.second.state == WorkInfo.State.FAILED }
      .subscribe(
        { (workName, _) ->
          try {
            // Only FAILED states reach here; the work name is the sole link back to the database
            // entry.
            Timber.e("Failed to save media")

            // "resize_and_save:42".split(":") gives ["resize_and_save", "42"], so index 1 parses
            // to 42.
            val id = workName.split(":")[1].toLong()
            // The entry then appears in the errored-entries query, which publishes a GeneralError
            // for it through allMediaUploadErrorsRelay.
            database.transaction {
              database.mediaUploadQueries.mediaUploadDidError(id)
            }
          } catch (ex: Throwable) {
            // Catching here keeps a malformed name or a database failure from terminating the
            // subscription, which would stop all later failure handling.
            Timber.e(ex, "Failed to mark media upload as save failed")
          }
        },
      )
      .disposedBy(disposable)

    // Mirrors the save pipeline, but upload jobs need a connected network and retry with
    // exponential backoff.
    database
      .mediaUploadQueries
      .indexPendingUpload()
      .asObservable(backgroundScheduler)
      .mapToList()
      .scanDiff { it.getDiffable() }
      .applyDiffToList {
        val workName = "upload:$it"

        val workRequest =
          OneTimeWorkRequest.Builder(uploadMediaWorker)
            .setInputData(MediaUploadWorkerInfo.workDataFor(it, sessionId, quality))
            .apply {
              // Expedite all the work
              setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)

              // With EXPONENTIAL backoff, a worker asking to retry waits about 10 s, then 20 s,
              // then 40 s, and so on.
              setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                10000L,
                TimeUnit.MILLISECONDS,
              )

              setConstraints(
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build(),
              )
            }
            .build()

        workName to
          workManager.enqueueUniqueWork(workName, ExistingWorkPolicy.KEEP, workRequest)
      }
      .onErrorResumeNext { error ->
        Timber.e(error, "Observing media uploads failed")
        Observable.just(listOf())
      }
      .subscribe { operations ->
        synchronized(this) {
          // Same destroy race guard as the save pipeline.
          if (isDestroyed) {
            operations.forEach {
              workManager.cancelUniqueWork(it.first)
            }
          } else {
            uploadOperationsRelay.accept(operations)
          }
        }
      }
      .disposedBy(disposable)

    // Watches upload jobs exactly as the save watcher does; only the failure handling below
    // differs.
    uploadOperationsRelay
      .switchMap {
        Observable.merge(
          it.map { (workName, _) ->
            Observable.fromPublisher(
              workManager.getWorkInfosForUniqueWorkLiveData(workName).toPublisher(this),
            )
              .subscribeOn(AndroidSchedulers.mainThread())
              .filter { it.size > 0 }
              .map { workName to it.first() }
          },
        )
      }
      .observeOn(backgroundScheduler)
      .filter { it.second.state == WorkInfo.State.FAILED }
      .subscribe(
        { (workName, _) ->
          try {
            Timber.e("Failed to upload media")

            // "upload:42" parses to id 42, as with the save names.
            val id = workName.split(":")[1].toLong()
            database.transaction {
              database.mediaUploadQueries.mediaUploadDidError(id)
            }

            // The failed unique work is cancelled asynchronously, awaiting the Operation's future;
            // a failure to cancel is only logged.
            GlobalScope.launch {
              try {
                Timber.d("Cancelling unique work of id ${workName}")
                workManager.cancelUniqueWork(workName).result.await()
              } catch (ex: Throwable) {
                Timber.e(ex, "Failed to cancel unique work of id $workName")
              }
            }
          } catch (ex: Throwable) {
            // Swallowed for the same reason as the save watcher: an exception here would end the
            // subscription.
            Timber.e(ex, "Failed to mark media upload as upload failed")
          }
        },
      )
      .disposedBy(disposable)

    // Cancelled entries are flattened one by one, and distinct by id makes each entry handled once
    // per subscription even though the query re-emits on every table change.
    database
      .mediaUploadQueries
      .indexCancelled()
      .asObservable(backgroundScheduler)
      .mapToList()
      .flatMap { Observable.fromIterable(it) }
      .distinct(MediaUpload::id)
      .subscribe {
        try {
          // Both stage names are cancelled whatever stage the entry reached, since nothing here
          // tracks which one is active.
          workManager.cancelUniqueWork("resize_and_save:${it.id}")
          workManager.cancelUniqueWork("upload:${it.id}")
        } catch (ex: Throwable) {
          // Ignore
        }

        // The three file deletes share one try, so a throw skips the remaining deletes, but the
        // row delete below still runs.
        try {
          it.transient_file_id?.let { fileService.delete(TemporaryFileDescriptor(it)) }
          it.file_id?.let { fileService.delete(TemporaryFileDescriptor(it)) }
          it.thumbnail_file_id?.let { fileService.delete(TemporaryFileDescriptor(it)) }
        } catch (ex: Throwable) {
          // Ignore
        }

        // The row goes last, after the work and files it references have been released.
        try {
          database.transaction {
            database.mediaUploadQueries.delete(it.id)
          }
        } catch (ex: Throwable) {
          // Ignore
        }
      }
      .disposedBy(disposable)

    // Errored entries replace the whole error map: descriptors still errored keep their earlier
    // error, new ones get GeneralError, and recovered ones drop out so errorObservable emits empty
    // for them.
    database
      .mediaUploadQueries
      .indexErrord()
      .asObservable(backgroundScheduler)
      .mapToList()
      .subscribe {
        val descriptors = it.map { MediaUploadDescriptor(it) }
        synchronized(this) {
          // The read-modify-write of the relay value is serialized by the lock.
          val errors = allMediaUploadErrorsRelay.value!!

          allMediaUploadErrorsRelay.accept(
            descriptors
              .associateWith {
                errors[it] ?: GeneralError()
              },
          )
        }
      }
      .disposedBy(disposable)
  }

  /**
   * clear() rather than dispose() leaves the CompositeDisposable reusable for a later start(); the
   * lifecycle state and any enqueued work are not touched.
   */
  override fun stop() {
    disposable.clear()
  }

  /**
   * Idempotent: a second call returns without cancelling anything again.
   */
  override fun destroy(): Unit = synchronized(this) {
    if (isDestroyed) {
      return
    }

    isDestroyed = true

    runOnMain {
      lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    // value!! is safe because the relays were created with an empty default.
    val saveOperations = saveOperationsRelay.value!!

    saveOperations.forEach {
      workManager.cancelUniqueWork(it.first)
    }

    // Publishing an empty list makes the watcher's switchMap drop every LiveData subscription for
    // the cancelled jobs.
    saveOperationsRelay.accept(listOf())

    val uploadOperations = uploadOperationsRelay.value!!

    uploadOperations.forEach {
      workManager.cancelUniqueWork(it.first)
    }

    uploadOperationsRelay.accept(listOf())
  }

  /**
   * The save step is given as a factory of the descriptor so its closure can write to
   * descriptor.id; size starts as Size(0, 0).
   */
  override fun prepare(
    uriPreparation: UriPreparation,
    startUploadImmediately: Boolean,
    lifetime: MediaUploadLifetime,
    isStoryMedia: Boolean,
  ): Single<MediaUploadDescriptor> {
    return Single.create(
      MediaUploadDescriptorOnSubscribe(
        uploadService = this,
        database = database,
        inMimeType = uriPreparation.mimeType,
        type = uriPreparation.typeHint,
        lifetime = lifetime,
        size = Size(0, 0),
        startUploadImmediately = startUploadImmediately,
        isStoryMedia = isStoryMedia,
        saveOnSubscribeCreator = { descriptor ->
            CompletableOnSubscribe { emitter ->
                val trace = Firebase.performance.newTrace("MediaUploadSave")
                // The trace spans the whole save and is stopped on both the success path and the
                // error path, with media_upload_save_error set to "true" or "false".
                trace.start()

                try {
                    // A plain prefix test on the path: with a data directory "/data/x", a file
                    // path "/data/x/cache/a.jpg" counts as internal; a null data directory or uri
                    // path counts as external.
                    val dataDirectoryPath = ContextCompat.getDataDir(context)?.path
                    val isInternalUri =
                        dataDirectoryPath != null && uriPreparation.uri.path?.startsWith(dataDirectoryPath) ?: false

                    // True only for a persisted read grant on exactly this uri.
                    val hasPermission =
                        context.contentResolver.persistedUriPermissions.find {
                            it.uri == uriPreparation.uri && it.isReadPermission
                        } != null

                    // Branches in order: a persisted grant or an external file uri stores only the
                    // uri; otherwise Video and Image become an unnamed temporary file; anything
                    // else becomes a temporary file under its display name. For example, an image
                    // at an external file path takes the first branch, not the resize branch.
                    if (hasPermission || (uriPreparation.uri.scheme == "file" && !isInternalUri)) {
                        if (uriPreparation.uri.scheme == "file") {
                            trace.putAttribute("media_upload_save_type", "persisted_file")
                        } else {
                            trace.putAttribute("media_upload_save_type", "persisted_uri")
                        }

                        // For persisted files, we only store the uri
                        database.transaction {
                            database.mediaUploadQueries.savePersistedContentUri(
                                persisted_content_uri = uriPreparation.uri,
                                id = descriptor.id,
                            )
                        }
                    } else if (ResizeableUploadTypes.contains(uriPreparation.typeHint)) {
                        // The random name is used because this branch never looks up a display
                        // name.
                        val name = UUID.randomUUID().toString()
                        // The MIME lookup returns an extension without a dot, and so do the
                        // fallbacks here, like the generic branch's "txt".
                        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(uriPreparation.mimeType) ?: when(uriPreparation.typeHint) {
                            // A MIME type with no known extension falls back to "mp4" for video
                            // and "jpeg" otherwise.
                            MediaUploadType.Video -> "mp4"
                            else -> "jpeg"
                        }

                        // Save to temporary file first
                        val file =
                            fileService.createNewTemporaryFile(
                                name,
                                extension,
                                uriPreparation.mimeType,
                                lifetime.temporaryFileLifetime,
                            )

                        // An internal file is moved into the temporary file; any other uri
                        // reaching this branch is copied, leaving the source in place.
                        if (uriPreparation.uri.scheme == "file" && isInternalUri) {
                            trace.putAttribute("media_upload_save_type", "local_file")
                            fileService.move(uriPreparation.uri, file, copyOnFail = true)
                        } else {
                            trace.putAttribute("media_upload_save_type", "external_uri")
                            fileService.copy(uriPreparation.uri, file)
                        }

                        database.transaction {
                            // Recorded through saveTransientFileDescriptor rather than
                            // updateSavedFile, which the generic branch below uses.
                            database.mediaUploadQueries.saveTransientFileDescriptor(file.id, descriptor.id)
                        }
                    } else {
                        // Attempt to retrieve the display name
                        var displayName =
                            try {
                                // Any exception, a null cursor or an empty cursor all leave
                                // displayName null.
                                context.contentResolver.query(
                                    uriPreparation.uri,
                                    arrayOf(OpenableColumns.DISPLAY_NAME),
                                    null,
                                    null,
                                    null,
                                )?.use {
                                    if (it.moveToFirst()) {
                                        it.getString(0)
                                    } else {
                                        null
                                    }
                                }
                            } catch (ex: Throwable) {
                                null
                            }

                        // A file uri has no provider to name it, so its own file name (less the
                        // extension added below) is used; otherwise a uuid if none was available
                        if (displayName == null) {
                            displayName = if (uriPreparation.uri.scheme == "file") uriPreparation.uri.lastPathSegment!!.substringBeforeLast('.')
                                else UUID.randomUUID().toString()
                        }

                        // A MIME type with no mapped extension produces a ".txt"-style extension
                        // of "txt".
                        val extension =
                            MimeTypeMap.getSingleton().getExtensionFromMimeType(
                                uriPreparation.mimeType,
                            ) ?: "txt"

                        val file =
                            fileService.createNewTemporaryFile(
                                displayName,
                                extension,
                                uriPreparation.mimeType,
                                lifetime.temporaryFileLifetime,
                            )

                        // In this branch every file URI is moved (the source removed), including
                        // files outside the data directory.
                        if (uriPreparation.uri.scheme == "file") {
                            if (isInternalUri) {
                                trace.putAttribute("media_upload_save_type", "other_local_file")
                            } else {
                                trace.putAttribute("media_upload_save_type", "other_persisted_file")
                            }
                            fileService.move(uriPreparation.uri, file, copyOnFail = true)
                        } else {
                            trace.putAttribute("media_upload_save_type", "other_external_uri")
                            fileService.copy(uriPreparation.uri, file)
                        }

                        database.transaction {
                            // Marks the file as the saved file directly, since this branch has no
                            // resize stage.
                            database.mediaUploadQueries.updateSavedFile(file.id, descriptor.id)
                        }
                    }
                } catch (t: Throwable) {
                    trace.putAttribute("media_upload_save_error", "true")
                    trace.stop()
                    // The error is emitted only after the trace is stopped, and the early return
                    // keeps onComplete from also firing.
                    emitter.onError(t)
                    return@CompletableOnSubscribe
                }

                trace.putAttribute("media_upload_save_error", "false")
                trace.stop()
                emitter.onComplete()
            }
        },
      ),
    )
  }

  /**
   * Combines a preview object, rebuilt only when the preview info changes, with saved, uploaded
   * and error streams derived from the entry's status.
   */
  override fun mediumPreviewObservable(
    descriptor: MediaUploadDescriptor,
  ): Observable<UploadingMediumPreview> {
    val staticPreviewObservable =
      database
        .mediaUploadQueries
        .mediaUploadPreviewRequestInfo(descriptor.id)
        .asObservable(backgroundScheduler)
        .mapToOptional()
        .distinctUntilChanged()
        .map {
          it.map { info ->
            MediaUploadMediumPreview(
              context = context,
              mediaUploadDescriptor = descriptor,
              mediaUploadInfo = info,
              fileService = fileService,
            )
          }
        }
        .map { it.unwrap() ?: EmptyMediumPreview }

    // replayingShare lets the saved, uploaded and error streams share one database subscription,
    // and late subscribers get the latest status.
    val uploadStatusObservable =
      database
        .mediaUploadQueries
        .uploadStatus(descriptor.id)
        .asObservable(backgroundScheduler)
        .mapToOptional()
        .replayingShare()

    // A missing entry (empty status) also counts as saved, since null differs from Save.
    val isSavedObservable =
      uploadStatusObservable
        .map { it.unwrap() != MediaUploadStatus.Save }
        .distinctUntilChanged()

    val isUploadedObservable =
      uploadStatusObservable
        .map { it.unwrap() == MediaUploadStatus.Complete }
        .distinctUntilChanged()

    val errorObservable: Observable<Optional<DataError>> =
      errorObservable(descriptor)
        .switchMap {
          // A published error wins; otherwise a missing entry is reported as MissingMedia and a
          // present one as no error.
          if (it.isPresent) {
            Observable.just(it)
          } else {
            uploadStatusObservable
              .map {
                (if (!it.isPresent) RenlabexUseCaseError(RenlabexUseCase.MissingMedia) else null)
                  .toOptional()
              }
          }
        }

    // replayingShare hands each subscriber the same preview wrapper instead of re-running the
    // queries.
    return staticPreviewObservable
      .map<UploadingMediumPreview> {
        ConcreteUploadingMediumPreview(
          mediumPreview = it,
          savedObservable = isSavedObservable,
          uploadedObservable = isUploadedObservable,
          errorObservable = errorObservable,
        )
      }
      .replayingShare()
  }

  /**
   * Emits detail objects until one has a non-null imageUrl; takeUntil passes that item on and then
   * completes, and filterNull drops emissions for a missing entry.
   */
  override fun mediumDetailObservable(
    descriptor: MediaUploadDescriptor,
  ): Observable<MediumDetail> {
    return database
      .mediaUploadQueries
      .mediaUploadPreviewRequestInfo(descriptor.id)
      .asObservable(backgroundScheduler)
      .mapToOptional()
      .distinctUntilChanged()
      .map {
        it.map<MediumDetail> { info ->
          MediaUploadMediumPreview(
            context = context,
            mediaUploadDescriptor = descriptor,
            mediaUploadInfo = info,
            fileService = fileService,
          )
        }
      }
      .takeUntil { it.unwrap()?.imageUrl != null }
      .filterNull()
  }

  /**
   * Null when the preview carries no upload descriptor or when the entry no longer exists; a null
   * count is treated as 0.
   */
  override fun descriptor(mediumPreview: MediumPreview): MediaUploadDescriptor? {
    val descriptor =
      mediumPreview.mediumDescriptor.mediaUploadDescriptor ?: return null

    val exists =
      database
        .mediaUploadQueries
        .exists(descriptor.id)
        .executeAsOneOrNull() ?: 0L

    if (exists <= 0L) {
      return null
    }

    return descriptor
  }

  /**
   * Null when the database returns no medium type for this id.
   */
  override fun type(descriptor: MediaUploadDescriptor): MediumType? {
    val mediaUploadType =
      database
        .mediaUploadQueries
        .uploadMediumType(descriptor.id)
        .executeAsOneOrNull()
        ?: return null
    return mediaUploadType.mediumType
  }

  /**
   * upload and retry both only set the status to Upload; jobs are enqueued solely by the query
   * chains in start().
   */
  override fun upload(descriptor: MediaUploadDescriptor) {
    retry(descriptor)
  }

  /**
   * Only marks the entry cancelled; work cancellation, file deletion and row deletion happen in
   * the indexCancelled chain.
   */
  override fun delete(descriptor: MediaUploadDescriptor) {
    changeStatus(descriptor, MediaUploadStatus.Cancel)
  }

  /**
   * startWith(empty) lets combineLatest emit as soon as the error relay does, which a
   * BehaviorRelay does at once.
   */
  override fun uploadedMediumId(descriptor: MediaUploadDescriptor): Single<String> {
    val error = errorObservable(descriptor)
    val mediumId =
      database
        .mediaUploadQueries
        .uploadedMedium(descriptor.id)
        .asObservable(backgroundScheduler)
        .mapToOptional()
        .map { it.map<String> { it.medium?.id() } }

    return Observable
      .combineLatest(
        mediumId
          .replayingShare()
          .startWith(Observable.just(Optional.empty<String>())),
        error,
        BiFunction { mediumId: Optional<String>, uploadError: Optional<DataError> -> mediumId to uploadError },
      )
      .switchMap {
        val mediumId = it.first.unwrap()
        val uploadError = it.second.unwrap()
        when {
          // A medium id wins over an error; when neither is present, the empty inner stream keeps
          // waiting, and take(1) then yields the first id or error.
          mediumId != null -> Observable.just(mediumId)
          uploadError != null -> Observable.error(uploadError)
          else -> Observable.empty()
        }
      }
      .take(1L)
      .singleOrError()
  }

  override fun retry(descriptor: MediaUploadDescriptor) {
    changeStatus(descriptor, MediaUploadStatus.Upload)
  }

  /**
   * Runs the save on the background scheduler and adds it to the disposable, so stop() abandons an
   * unfinished save; failures are only logged.
   */
  override fun performSave(saveOnSubscribe: CompletableOnSubscribe) {
    Completable
      .create(saveOnSubscribe)
      .subscribeOn(backgroundScheduler)
      .subscribe(
        { },
        {
          Timber.e("Failed to save media: ${DataError.fromThrowable(it)}")
        },
      )
      .disposedBy(disposable)
  }

  /**
   * Emits false until a file id is stored, then true, and completes on that true.
   */
  override fun hasSavedMediaObservable(descriptor: MediaUploadDescriptor): Observable<Boolean> {
    return database
      .mediaUploadQueries
      .uploadFileId(descriptor.id)
      .asObservable(backgroundScheduler)
      .mapToOptional()
      .map { it.unwrap()?.file_id != null }
      .distinctUntilChanged()
      .takeUntil { it }
  }

  override val lifecycle: Lifecycle
    get() = lifecycleRegistry

  /**
   * Cancel uses its own query; any other status stores the enum name passed through
   * camelToSnakeCase. Failures are logged as warnings and not rethrown.
   */
  private fun changeStatus(
    of: MediaUploadDescriptor,
    to: MediaUploadStatus,
  ) {
    try {
      database.transaction {
        when (to) {
          MediaUploadStatus.Cancel ->
            database.mediaUploadQueries.changeStatusToCancel(of.id)
          else -> {
            database.mediaUploadQueries.changeStatus(
              to.name.camelToSnakeCase(),
              of.id,
            )
          }
        }
      }
    } catch (ex: Throwable) {
      Timber.w(ex, "Failed to change status to ${to.name.camelToSnakeCase()} on ${of.id}")
    }
  }

  /**
   * Emits on every change of the error map, with empty when this descriptor has no error; repeats
   * are not filtered.
   */
  fun errorObservable(descriptor: MediaUploadDescriptor): Observable<Optional<DataError>> {
    return allMediaUploadErrorsRelay.map {
      it[descriptor].toOptional()
    }
  }

  companion object {
    /**
     * Types saved to a temporary file for the resize-and-save stage rather than under a display
     * name.
     */
    private val ResizeableUploadTypes = setOf(MediaUploadType.Video, MediaUploadType.Image)
  }
}
