/*
 * Re-encodes a pending media upload as an RxWorker. It reads the upload id, session id and quality
 * from the input data, finds the session and the upload row, then either shrinks an image to JPEG
 * or transcodes a video to H.264 MP4 into a new temporary file. Both paths record the resulting
 * size and saved file id on the upload row, then delete the transient source file. Video work runs
 * through TransformerMediator on the main thread and feeds the progress field, which refreshes the
 * foreground notification once getForegroundInfoAsync has been called. If transcoding fails, the
 * source is moved or copied unchanged instead.
 */
package renlabex.data.service.media

import android.annotation.SuppressLint
import android.media.MediaFormat
import androidx.media3.transformer.Transformer
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Picture
import android.media.MediaExtractor
import android.os.Build
import android.util.Size
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.app.NotificationCompat
import androidx.core.net.toFile
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.effect.Presentation
import androidx.media3.transformer.Composition
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.Effects
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.ProgressHolder
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToOne
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.Optional
import java.util.UUID
import java.util.concurrent.TimeUnit
import mediaUpload.data.MediaUpload
import renlabex.Database
import renlabex.R
import renlabex.data.service.DataError
import renlabex.data.service.GeneralError
import renlabex.data.service.file.FileDeletionObserver
import renlabex.data.service.file.TemporaryFileDescriptor
import renlabex.data.session.EducationSession
import renlabex.data.session.SessionService
import renlabex.data.session.educationSessionsObservable
import renlabex.utility.extension.rx.catchErrorAsDataError
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import timber.log.Timber

/**
 * Rotation key of MediaFormat. Because it is a compile-time constant its value is inlined, which
 * is why the InlinedApi lint warning is suppressed here.
 */
@SuppressLint("InlinedApi")
internal const val KEY_ROTATION = MediaFormat.KEY_ROTATION

/**
 * Returns the default when the format lacks the key, instead of calling getInteger on a missing
 * entry.
 */
internal fun MediaFormat._getInt(key: String, default: Int = -1): Int =
    if (containsKey(key)) getInteger(key) else default

/**
 * Long counterpart of _getInt. With the default of -1, a missing duration later becomes 0 ms after
 * integer division by 1000.
 */
internal fun MediaFormat._getLong(key: String, default: Long = -1L): Long =
    if (containsKey(key)) getLong(key) else default

/**
 * Wraps a Transformer so that its start and cancel go through the shared one-at-a-time queue.
 */
val Transformer.wrapInMediator get() = TransformerMediator(this)

/**
 * Built by assisted injection: WorkManager supplies the context and parameters, and SessionService
 * comes from the dependency graph.
 */
internal class ResizeAndSaveWorker @AssistedInject constructor(
  @Assisted context: Context,
  @Assisted private val workerParams: WorkerParameters,
  private val sessionService: SessionService
): RxWorker(context, workerParams) {

  // Holds a fraction from 0.0 to 1.0, or null before any video work starts. Every assignment
  // reposts the notification under resizing_media_id, but only once the worker runs in the
  // foreground.
  private var progress: Double? = null
    set(newProgress) {
      field = newProgress
      if (usingForegroundInfo)
        (applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
          .notify(R.id.resizing_media_id, getNotification().build())
    }

  // Set by getForegroundInfoAsync. Until then, progress changes are stored but not posted.
  private var usingForegroundInfo = false

  private val mediaUploadId: Long
  private val sessionId: String
  private val quality: MediaUploadQuality

  // Reads the same keys that MediaUploadWorkerInfo.workDataFor writes. A missing id (-1), session
  // or quality makes construction throw, so the worker never runs without them.
  init {
    val inputData = workerParams.inputData
    val uploadId = inputData.getLong("media_upload_id", -1L)
    val session = inputData.getString("session_id")
    val uploadQuality = inputData.getString("quality")?.let { MediaUploadQuality.from(it) }
    if (uploadId == -1L || session == null || uploadQuality == null)
      throw IllegalArgumentException("No media upload id passed to resize and save worker")
    mediaUploadId = uploadId
    sessionId = session
    quality = uploadQuality
  }

  // Resolves the session, loads the upload row and dispatches on the upload type. The resulting
  // Single passes through catchErrorAsDataError and is mapped to Result.success.
  override fun createWork(): Single<Result> {
    return getSessionSingle()
      .flatMap { session ->
        mediaUpload(session.database)
          .flatMap {
            when (it.type) {
              MediaUploadType.Image -> resizeImageIfNeeded(session, it)
              MediaUploadType.Video -> resizeVideoIfNeeded(session, it)
              // Thrown inside flatMap, so Rx turns it into an error of the returned Single rather
              // than letting it escape createWork.
              MediaUploadType.Document, MediaUploadType.Audio -> throw UnsupportedOperationException(
                "Documents and audio do not support re-encoding"
              )
            }
          }
      }
      .catchErrorAsDataError()
      .map { Result.success() }
  }

  // take(1) keeps only the first emitted session list, so the code does not wait for later lists
  // if the session is missing from the first one. singleOrError then fails if nothing passes
  // filterNull.
  private fun getSessionSingle(): Single<EducationSession> {
    return sessionService.educationSessionsObservable
      .map { it.firstOrNull { session -> session.id == sessionId }.toOptional() }
      .take(1)
      .filterNull()
      .singleOrError()
  }

  // Queries the upload row on backgroundScheduler and keeps only its current value rather than
  // following later changes.
  private fun mediaUpload(database: Database): Single<MediaUpload> {
    return database.mediaUploadQueries.row(mediaUploadId)
      .asObservable(backgroundScheduler).mapToOne()
      .take(1)
      .singleOrError()
  }

  // Decodes only the source's bounds to compute the target size, then loads a bitmap at that size,
  // writes it to a JPEG temporary file and points the upload row at that file.
  private fun resizeImageIfNeeded(
    session: EducationSession,
    upload: MediaUpload
  ): Single<Unit> {
    // This performance trace is stopped in both doOnSuccess and doOnError below, tagged with the
    // outcome.
    val trace = FirebasePerformance.startTrace("ResizeImageIfNeeded")
    val transientFileId = upload.transient_file_id
    // Prefers the persisted content URI and otherwise uses the transient temporary file. With
    // neither, this throws, and the enclosing flatMap turns that into an error.
    val source = upload.persisted_content_uri
      ?: when (transientFileId) {
        null -> throw IllegalStateException("No source for media upload")
        else -> session.fileService.uri(TemporaryFileDescriptor(transientFileId))
      }
    trace.putAttribute("source_scheme", source.scheme ?: "null")

    // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
    // allocated, so reading the size of a large image stays cheap.
    val size = applicationContext.contentResolver.openInputStream(source).use { stream ->
      val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
      BitmapFactory.decodeStream(stream, null, options)
      Size(options.outWidth, options.outHeight)
    }
    val targetSize = size.resize(quality)

    // Stores the target size early. A failure here is only logged, because the final size is
    // written again after encoding.
    try {
      session.database.mediaUploadQueries.updateSize(
        renlabex.utility.Size(targetSize.width, targetSize.height),
        mediaUploadId
      )
    } catch (ex: Throwable) {
      Timber.e(ex, "Failed to update size of media upload")
    }

    trace.putAttribute("image_target_width", targetSize.width.toString())
    trace.putAttribute("image_target_height", targetSize.height.toString())

    // The bitmap source is subscribed on backgroundScheduler. The take(1) below keeps the first
    // bitmap, and singleOrError fails if none arrives.
    return Observable.create(
      LoadBitmapOnSubscribe(
        applicationContext,
        source,
        targetSize
      )
    )
      .subscribeOn(backgroundScheduler)
      .observeOn(backgroundScheduler)
      .map<Unit> { unprocessedBitmap ->
        var bitmap = unprocessedBitmap
        // Records whether bitmap is a new copy made here, so the finally block recycles only that
        // copy and never the loaded input.
        var bitmapIsDifferent = false
        try {
          // Creates a new JPEG file with a random name, using the upload's temporary-file
          // lifetime.
          val tempFileDescriptor = session.fileService.createNewTemporaryFile(
            UUID.randomUUID().toString(),
            "jpg",
            "image/jpeg",
            upload.lifetime.temporaryFileLifetime
          )
          // JPEG has no alpha channel, so formats in RemoveBgFrom are drawn over white first.
          // Otherwise, transparent areas would be encoded without that white backdrop.
          if (upload.in_mime_type in RemoveBgFrom) {
            trace.putAttribute("image_remove_bg", "true")
            try {
              // Below Android P the image is drawn into a new ARGB_8888 bitmap. From P on it is
              // recorded into a Picture and turned into a bitmap with
              // Bitmap.createBitmap(Picture), which needs API 28.
              if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                bitmap = Bitmap.createBitmap(
                  bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888
                ).also {
                  val canvas = Canvas(it)
                  canvas.drawColor(Color.WHITE)
                  canvas.drawBitmap(bitmap, 0f, 0f, null)
                }
              } else {
                bitmap = Picture().run {
                  val canvas = beginRecording(bitmap.width, bitmap.height)
                  canvas.drawColor(Color.WHITE)
                  canvas.drawBitmap(bitmap, 0f, 0f, null)
                  endRecording()
                  Bitmap.createBitmap(this)
                }
              }
              bitmapIsDifferent = true
            } catch (ex: Throwable) {
              bitmap = unprocessedBitmap
              Timber.e(ex, "Failed to create a new bitmap while removing transparency")
            }
          } else {
            trace.putAttribute("image_remove_bg", "false")
          }
          // Encodes at quality.compressionFactor into the temporary file.
          session.fileService.write(tempFileDescriptor) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality.compressionFactor, it)
          }
          // The final size and saved file id are written in one transaction, so the row cannot
          // show the new file alongside a stale size.
          session.database.transaction {
            session.database.mediaUploadQueries.updateSize(
              renlabex.utility.Size(bitmap.width, bitmap.height),
              mediaUploadId
            )
            session.database.mediaUploadQueries.updateSavedFile(
              tempFileDescriptor.id,
              mediaUploadId
            )
          }
          // The transient source is removed only after the new file has been recorded.
          if (transientFileId != null)
            session.fileService.delete(TemporaryFileDescriptor(transientFileId))
        } finally {
          // Runs whether or not writing succeeded.
          if (bitmapIsDifferent) bitmap.recycle()
        }
      }
      .take(1).singleOrError()
      .doOnSuccess {
        trace.putAttribute("image_save_error", "false")
        trace.stop()
      }
      .doOnError {
        trace.putAttribute("image_save_error", "true")
        trace.stop()
      }
  }

  // Reads the size of the first video track with MediaExtractor, transcodes to H.264 scaled to
  // 1280 or 720 pixels high, and falls back to moving or copying the source unchanged if
  // transcoding fails.
  private fun resizeVideoIfNeeded(
    session: EducationSession,
    upload: MediaUpload
  ): Single<Unit> {
    val trace = FirebasePerformance.startTrace("ResizeVideoIfNeeded")
    val transientFileId = upload.transient_file_id
    val source = upload.persisted_content_uri
      ?: when (transientFileId) {
        null -> throw IllegalStateException("No source for media upload")
        else -> session.fileService.uri(TemporaryFileDescriptor(transientFileId))
      }
    trace.putAttribute("source_scheme", source.scheme ?: "null")

    // The output file is created before transcoding, so the fallback can reuse the same
    // descriptor.
    val fileDescriptor = session.fileService.createNewTemporaryFile(
      UUID.randomUUID().toString(),
      "mp4",
      "video/mp4",
      upload.lifetime.temporaryFileLifetime
    )

    // toFile accepts only file-scheme URIs. Parent directories are created because the transformer
    // writes directly to this path.
    val outputFile = session.fileService.uri(fileDescriptor)
      .toFile()
      .also { file -> file.parentFile?.mkdirs() }
    // Resets the progress shown in the notification to zero before work starts.
    progress = 0.0

    return Single.create<Optional<Size>> { emitter ->
      val mediaExtractor = MediaExtractor()
      // Releases the extractor on dispose; errors during release are ignored.
      emitter.setCancellable {
        try {
          mediaExtractor.release()
        } catch (ignored: Throwable) {
          // releasing is best effort
        }
      }

      // An unreadable source is not treated as an error here. The empty size means the video is
      // transcoded without a resize effect.
      try {
        mediaExtractor.setDataSource(applicationContext, source, null)
      } catch (ex: Throwable) {
        Timber.e(ex, "Failed to set media extractor data source")
        emitter.onSuccess(Optional.empty())
        return@create
      }

      (0 until mediaExtractor.trackCount).forEach { trackIndex ->
        val format = mediaExtractor.getTrackFormat(trackIndex)
        // Only tracks whose MIME type starts with video count. The first such track decides the
        // size and ends the create block.
        val mime = format.getString(MediaFormat.KEY_MIME)
        if (mime?.startsWith("video", ignoreCase = false) != true) return@forEach

        // A missing width or height reads as -1.
        val width = format._getInt(MediaFormat.KEY_WIDTH)
        val height = format._getInt(MediaFormat.KEY_HEIGHT)
        val rotation = format._getInt(KEY_ROTATION, 0)
        // A rotation of 90 or 270 swaps the sides, so a 1920x1080 track with rotation 90 becomes
        // 1080x1920. That way the later height choice sees the displayed orientation.
        return@create emitter.onSuccess(
          (if (rotation % 180 == 90) Size(height, width) else Size(width, height))
            .also { trackSize ->
              trace.putMetric("video_width", trackSize.width.toLong())
              trace.putMetric("video_height", trackSize.height.toLong())
              // durationUs is in microseconds, so dividing by 1000 gives milliseconds; for
              // example, 12345678 becomes 12345.
              trace.putMetric("video_duration_ms", format._getLong("durationUs") / 1000)

              trace.putAttribute("video_width", trackSize.width.toString())
              trace.putAttribute("video_height", trackSize.height.toString())
              trace.putAttribute("video_duration_ms", (format._getLong("durationUs") / 1000).toString())

              // Failures to update the size are only logged, so they do not stop transcoding.
              try {
                session.database.mediaUploadQueries.updateSize(
                  renlabex.utility.Size(trackSize.width, trackSize.height),
                  mediaUploadId
                )
              } catch (ex: Throwable) {
                Timber.e(ex, "Failed to update size of media upload")
              }
            }
            .toOptional()
        )
      }

      // Reached only when no video track was found, so the size is empty.
      emitter.onSuccess(Optional.empty())
    }
      .subscribeOn(Schedulers.io())
      .flatMap { sizeOrNull ->
        Single.create<Unit> { emitter ->
          lateinit var transformerMediator: TransformerMediator
          // Null when no size could be read.
          val size = sizeOrNull.unwrap()

          // Declared before the transformer exists, hence the lateinit mediator. Both callbacks
          // free the queue slot before signalling, so the next queued transformation can start.
          val transformerListener = object :
            Transformer.Listener {
            override fun onCompleted(
              composition: Composition,
              exportResult: ExportResult
            ) {
              // Forces the final progress to 1.0 in case polling stopped before reaching 100.
              if (progress != 1.0) progress = 1.0
              transformerMediator.finished()
              // Skips emitting once the subscriber has gone.
              if (!emitter.isDisposed)
                emitter.onSuccess(Unit)
            }

            override fun onError(
              composition: Composition,
              exportResult: ExportResult,
              exportException: ExportException
            ) {
              transformerMediator.cancel()
              if (!emitter.isDisposed)
                emitter.onError(GeneralError(exportException))
            }
          }

          // H.264 is requested for the output video.
          val transformer = Transformer.Builder(applicationContext)
            .setVideoMimeType(MimeTypes.VIDEO_H264)
            .addListener(transformerListener)
            .build()

          // This create block runs on the main thread because of the subscribeOn below, as the
          // TransformerMediator queue requires.
          transformerMediator = transformer.wrapInMediator
          val editedMediaItem = EditedMediaItem.Builder(MediaItem.fromUri(source))
            .apply {
              // Presentation.createForHeight scales to the given height and keeps the aspect
              // ratio. Portrait video (height greater than width) gets 1280 and anything else gets
              // 720, so 1080x1920 becomes 720x1280 and 1920x1080 becomes 1280x720.
              if (size != null) setEffects(
                Effects(
                  listOf(),
                  listOf(
                    Presentation.createForHeight(
                      if (size.height > size.width) 1280 else 720
                    )
                  )
                )
              )
            }
            .build()

          // Aborts the transcode if the output temporary file is deleted meanwhile. A notification
          // about any other file throws, because the observer is registered only for
          // fileDescriptor.
          val fileDeletionObserver = object :
            FileDeletionObserver {
            override fun onWillDeleteFile(file: File?) {
              if (file != null && file != outputFile)
                throw IllegalArgumentException(
                  "File deletion observer received mismatched files\nFound: $file\nExpected: $outputFile"
                )
              transformerMediator.cancel()
              if (!emitter.isDisposed)
                emitter.onError(GeneralError(Throwable("Encoding file deleted")))
            }
          }

          // Registered before starting, so a deletion during the transcode is seen. The disposable
          // below unregisters it.
          session.fileService.registerFileDeletionObserver(fileDescriptor, fileDeletionObserver)
          try {
            // Goes through the mediator's queue, so the transformer may start only after earlier
            // transformations finish.
            transformerMediator.startTransformation(editedMediaItem, outputFile.path)
          } catch (ex: Throwable) {
            // If starting fails, the queue entry and the observer registration are undone before
            // the Single fails.
            try {
              transformerMediator.cancel()
            } catch (ignored: Throwable) {
              // cleanup is best effort
            }
            try {
              session.fileService.unregisterFileDeletionObserver(fileDescriptor, fileDeletionObserver)
            } catch (ignored: Throwable) {
              // cleanup is best effort
            }
            Timber.e(ex, "Unable to start transformation")
            return@create emitter.onError(DataError.fromThrowable(ex))
          }

          val progressHolder = ProgressHolder()
          // Polls every 32 ms on the main thread and maps each percentage to a fraction, so 37
          // becomes 0.37. Polling stops once the percentage reaches 100.
          val disposable = Observable.interval(32, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            // the holder only carries a valid value when the progress state is 2
            .map { if (transformerMediator.getProgress(progressHolder) == 2) progressHolder.progress else 0 }
            .distinctUntilChanged()
            .takeUntil(Predicate { it == 100 })
            .subscribe { percentage -> progress = percentage / 100.0 }

          // Rx runs this action when the emitter terminates as well as on disposal. It removes the
          // queue entry, stops polling and unregisters the deletion observer.
          emitter.setDisposable(Disposable.fromAction {
            transformerMediator.cancel()
            disposable.dispose()
            session.fileService.unregisterFileDeletionObserver(fileDescriptor, fileDeletionObserver)
          })
        }
          .subscribeOn(AndroidSchedulers.mainThread())
      }
      .doOnSuccess {
        // This trace outcome covers only transcoding, not the fallback.
        trace.putAttribute("video_encode_error", "false")
        trace.stop()
      }
      .doOnError {
        trace.putAttribute("video_encode_error", "true")
        trace.stop()
      }
      .observeOn(backgroundScheduler)
      .onErrorResumeNext { transformError ->
        Timber.e(transformError, "Something failed in video transformation")
        // Fallback path: deletes any partial output, then puts the source into the same output
        // descriptor.
        Single.create<Unit> { emitter ->
          val trace2 = Trace.create("ResizeVideoFallback")
          trace2.start()
          try {
            if (outputFile.exists())
              outputFile.delete()
            // Without a persisted URI, the source is the transient temporary file, so it is moved.
            // A persisted URI is copied and left in place.
            if (upload.persisted_content_uri == null)
              session.fileService.move(
                source,
                fileDescriptor,
                true
              )
            else
              session.fileService.copy(source, fileDescriptor)
            trace2.putAttribute("video_save_error", "false")
            if (!emitter.isDisposed) emitter.onSuccess(Unit)
          } catch (ex: Throwable) {
            trace2.putAttribute("video_save_error", "true")
            if (!emitter.isDisposed) emitter.onError(ex)
          } finally {
            trace2.stop()
          }
        }
          .subscribeOn(backgroundScheduler)
          .onErrorResumeNext { moveError ->
            Timber.e(transformError, "Failed to recover from resize and move. Recovery error: $moveError")
            // If the fallback also fails, the original transcoding error is propagated rather than
            // the fallback's error.
            Single.error(transformError)
          }
      }.map {
        // Reached after either a successful transcode or a successful fallback. It records the
        // output file on the row, then deletes the transient source.
        session.database.transaction {
          session.database.mediaUploadQueries.updateSavedFile(
            fileDescriptor.id,
            mediaUploadId
          )
        }
        if (transientFileId != null)
          session.fileService.delete(TemporaryFileDescriptor(transientFileId))
      }
  }

  // Creates the channel on every call; creating a channel that already exists does not add a
  // duplicate.
  private fun getNotification(): NotificationCompat.Builder {
    (applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
      .createNotificationChannel(
        NotificationChannel(
          "media_workers",
          applicationContext.getString(R.string.data_media_channel_name),
          NotificationManager.IMPORTANCE_MIN
        )
      )
    return NotificationCompat.Builder(applicationContext, "media_workers")
      .setSmallIcon(R.drawable.ic_notification_small)
      .setOngoing(true)
      .setAutoCancel(true)
      .setOnlyAlertOnce(true)
      .setPriority(NotificationCompat.PRIORITY_MIN)
      .setContentTitle(applicationContext.getString(R.string.app_name))
      .setLocalOnly(true)
      .setVisibility(NotificationCompat.VISIBILITY_SECRET)
      .setContentText(applicationContext.getString(R.string.data_resizing_media_notification))
      .apply {
        // Shows progress on a 0 to 1000 scale, so 0.37 becomes 370.
        progress?.let { progress ->
          setProgress(1000, (progress * 1000).toInt(), false)
        }
      }
  }

  // Marks the worker as foreground, so later progress changes repost the notification under the
  // same id.
  override fun getForegroundInfoAsync(): ListenableFuture<ForegroundInfo> {
    return CallbackToFutureAdapter.getFuture { completer ->
      usingForegroundInfo = true
      completer.set(
        ForegroundInfo(R.id.resizing_media_id, getNotification().build())
      )
    }
  }

  companion object {
    // Formats that may carry transparency; these are flattened onto white before JPEG encoding
    private val RemoveBgFrom = setOf("image/png", "image/webp", "image/gif")
  }
}
