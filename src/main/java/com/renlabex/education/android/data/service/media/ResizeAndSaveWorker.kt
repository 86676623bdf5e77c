/*
 * Re-encodes one queued media upload. The worker reads its upload id, session id and quality from
 * input data, finds the matching session and upload row, then branches on the upload type. Images
 * are loaded through Glide at a quality-derived size, flattened onto white when their format can
 * hold transparency, and written as JPEG. Videos have their dimensions probed with MediaExtractor
 * and are transcoded to H.264 through a TransformerMediator, falling back to a plain move or copy
 * of the source if that fails. Both paths record the new temporary file on the row and delete the
 * transient source, and progress updates a foreground notification once WorkManager asks for
 * foreground info.
 */
package com.renlabex.education.android.data.service.media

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
import android.os.Build.VERSION.SDK_INT
import android.util.Size
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.app.NotificationCompat
import androidx.core.net.toFile
import androidx.media3.common.MediaItem
import androidx.media3.effect.Presentation
import androidx.media3.transformer.Composition
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.Effects
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.TransformationRequest
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import app.cash.sqldelight.rx3.mapToOne
import app.cash.sqldelight.rx3.toObservable
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.GeneralError
import com.renlabex.common.android.data.service.file.FileDeletionObserver
import com.renlabex.common.android.data.service.file.TemporaryFileDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadQuality
import com.renlabex.common.android.data.service.media.MediaUploadType
import com.renlabex.common.android.data.service.media.getCompressionFactor
import com.renlabex.common.android.data.service.media.getTemporaryFileLifetime
import com.renlabex.common.android.data.service.media.resize
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.catchErrorAsDataError
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.renlabex.education.android.data.session.EducationSession
import com.renlabex.education.android.data.session.getEducationSessionsObservable
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit
import mediaUpload.data.MediaUpload
import timber.log.Timber

/**
 * Track-format key for the rotation angle in degrees; it is read with a default of 0, so a missing
 * entry means no rotation.
 */
private const val KEY_ROTATION = "rotation-degrees"

/**
 * Returns defaultValue when the format lacks the key, instead of calling getInteger on an absent
 * entry.
 */
internal fun MediaFormat._getInt(key: String, defaultValue: Int = -1) =
    if (containsKey(key)) getInteger(key) else defaultValue

/**
 * Long counterpart of _getInt, used here for the track duration in microseconds.
 */
private fun MediaFormat._getLong(key: String, defaultValue: Long = -1) =
    if (containsKey(key)) getLong(key) else defaultValue

/**
 * Each read builds a new TransformerMediator around the same transformer, so callers keep the
 * result in a variable to get one stable queue entry.
 */
val Transformer.wrapInMediator: TransformerMediator
    get() = TransformerMediator(this)

/**
 * Built by an assisted-inject factory: the WorkManager context and parameters come from the
 * caller, while SessionService is injected. Construction throws IllegalArgumentException when any
 * required input is missing.
 */
class ResizeAndSaveWorker @AssistedInject constructor(@Assisted context: Context,
                          @Assisted private val workerParams: WorkerParameters,
                          private val sessionService: SessionService): RxWorker(context, workerParams) {

    companion object {
        /**
         * MIME types that may carry an alpha channel. JPEG output has none, so images of these
         * types are composited over white before compression.
         */
        val RemoveBgFrom = setOf("image/png", "image/webp", "image/gif")
    }

    // Set only by getForegroundInfoAsync; until then, progress changes are stored but no
    // notification is posted.
    private var usingForegroundInfo = false
    // Fraction from 0.0 to 1.0. Every assignment re-posts the notification under the same id as
    // the foreground info, so the bar built in getNotification follows it; null leaves the bar
    // off.
    internal var progress: Double? = null
        set(value) {
            field = value
            if (usingForegroundInfo) {
                val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)
                        as NotificationManager
                notificationManager.notify(R.id.resizing_media_id, getNotification().build())
            }
        }

    internal val mediaUploadId: Long
    private val sessionId: String
    internal val quality: MediaUploadQuality

    init {
        // -1 marks a missing id. Together with a null session id or an unparsed quality, it aborts
        // construction below.
        val mediaUploadId = workerParams.inputData.getLong("media_upload_id", -1)
        val sessionId = workerParams.inputData.getString("session_id")
        val quality = workerParams.inputData.getString("quality")
                ?.let { MediaUploadQuality.from(it) }

        if (mediaUploadId == -1L || sessionId == null || quality == null) {
            throw IllegalArgumentException("No media upload id passed to resize and save worker")
        }

        this.mediaUploadId = mediaUploadId
        this.sessionId = sessionId
        this.quality = quality
    }

    // Runs the session lookup, then the upload row, then the type-specific resize. Documents and
    // audio throw inside the flatMap, so the throw becomes an error of the Single. Errors pass
    // through catchErrorAsDataError, and a completed resize maps to Result.success().
    override fun createWork(): Single<Result> {
        return sessionSingle
                .flatMap { session ->
                    mediaUpload(session.database)
                            .flatMap {
                                when (it.type) {
                                    MediaUploadType.Image -> resizeImageIfNeeded(session, it)
                                    MediaUploadType.Video -> resizeVideoIfNeeded(session, it)
                                    MediaUploadType.Document, MediaUploadType.Audio ->
                                        throw UnsupportedOperationException(
                                                "Documents and audio do not support re-encoding")
                                }
                            }
                }
                .catchErrorAsDataError()
                .map { Result.success() }
    }

    // take(1) comes before filterNull, so only the first emitted session list is examined; a
    // session that appears later is not waited for.
    private val sessionSingle: Single<EducationSession>
        get() = sessionService.getEducationSessionsObservable()
                .map { v -> v.firstOrNull { it.id == sessionId }.toOptional() }
                .take(1)
                .filterNull()
                .singleOrError()

    // take(1) turns the live query into a one-shot read, so later edits to the row do not re-run
    // the resize.
    private fun mediaUpload(db: Database): Single<MediaUpload> =
            db.mediaUploadQueries.row(mediaUploadId).toObservable(backgroundScheduler).mapToOne()
                    .take(1).singleOrError()

    // Prefers the persisted content URI over the transient temporary file as the source, reads its
    // dimensions, scales them by quality and loads a bitmap of that size. The mapping step writes
    // the JPEG, commits the size and saved file id together, then deletes the transient file; the
    // trace stops on either outcome.
    internal fun resizeImageIfNeeded(session: EducationSession, mediaUpload: MediaUpload): Single<Unit> {
        val trace = FirebasePerformance.startTrace("ResizeImageIfNeeded")

        val transientFileId = mediaUpload.transient_file_id
        val uri = mediaUpload.persisted_content_uri
                ?: if (transientFileId != null) {
                    session.fileService.uri(TemporaryFileDescriptor(transientFileId))
                } else {
                    error("No source for media upload")
                }

        trace.putAttribute("source_scheme", uri.scheme ?: "null")

        val size = applicationContext.contentResolver.openInputStream(uri)
                .use {
                    val options = BitmapFactory.Options()
                    // Decodes bounds only, so no pixel memory is allocated; if the stream cannot
                    // be decoded, outWidth and outHeight are -1.
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeStream(it, null, options)
                    Size(options.outWidth, options.outHeight)
                }

        // The scaled size is stored as a provisional size and also passed to Glide as the target
        // bounds.
        val targetSize = size.resize(quality)

        // A failed provisional size write is only logged, so the resize still proceeds; the size
        // is written again, inside a transaction, after encoding.
        try {
            session.database.mediaUploadQueries.updateSize(
                    com.renlabex.common.android.model.Size(targetSize.width, targetSize.height),
                    mediaUploadId)
        } catch (throwable: Throwable) {
            Timber.e(throwable, "Failed to update size of media upload")
        }

        trace.putAttribute("image_target_width", targetSize.width.toString())
        trace.putAttribute("image_target_height", targetSize.height.toString())

        // LoadBitmapOnSubscribe never completes, so the later take(1) ends the stream after the
        // first bitmap and lets singleOrError succeed; that termination also disposes the
        // subscription, which clears the Glide request. observeOn moves the bitmap onto the
        // background scheduler before compositing and writing.
        return Observable.create(LoadBitmapOnSubscribe(applicationContext, uri, targetSize))
                .subscribeOn(backgroundScheduler)
                .observeOn(backgroundScheduler)
                .map { fullSizedBitmap ->
                    var bitmap = fullSizedBitmap
                    // Becomes true only after a new bitmap has been created here; the bitmap
                    // delivered by Glide is never recycled by this code.
                    var bitmapShouldBeCleaned = false

                    // A fresh UUID names each output, so a retry never overwrites an earlier file.
                    // The file's lifetime follows the upload's lifetime.
                    val fileDescriptor = session.fileService.createNewTemporaryFile(
                            uuid = UUID.randomUUID().toString(),
                            fileExtension = "jpg",
                            mimeType = "image/jpeg",
                            lifetime = getTemporaryFileLifetime(mediaUpload.lifetime))

                    if (mediaUpload.in_mime_type in RemoveBgFrom) {
                        trace.putAttribute("image_remove_bg", "true")
                        try {
                            val newBitmap: Bitmap
                            // Recording into a Picture and calling Bitmap.createBitmap(Picture)
                            // needs API 28; older versions draw into a mutable ARGB_8888 bitmap
                            // instead. Both paths paint white first and then the source at the
                            // origin, so transparent pixels end up white.
                            if (SDK_INT >= Build.VERSION_CODES.P) {
                                val targetCanvas = Picture()
                                val canvas = targetCanvas.beginRecording(bitmap.width, bitmap.height)
                                canvas.drawColor(Color.WHITE)
                                canvas.drawBitmap(bitmap, 0f, 0f, null)
                                targetCanvas.endRecording()

                                newBitmap = Bitmap.createBitmap(targetCanvas)
                            } else {
                                newBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height,
                                        Bitmap.Config.ARGB_8888)
                                val canvas = Canvas(newBitmap)
                                canvas.drawColor(Color.WHITE)
                                canvas.drawBitmap(bitmap, 0f, 0f, null)
                            }

                            bitmap = newBitmap
                            bitmapShouldBeCleaned = true
                        } catch (throwable: Throwable) {
                            // If compositing fails, the original bitmap is kept and compressed as
                            // is, and nothing is recycled.
                            Timber.e(throwable, "Failed to create a new bitmap while removing transparency")
                        }
                    } else {
                        trace.putAttribute("image_remove_bg", "false")
                    }

                    // The finally block recycles the composited bitmap even when the write or the
                    // database update throws.
                    try {
                        session.fileService.write(fileDescriptor) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG,
                                    quality.getCompressionFactor(), it)
                        }

                        // Size and saved file id are committed together, so the row never holds
                        // one without the other.
                        session.database.transaction {
                            session.database.mediaUploadQueries.updateSize(
                                    com.renlabex.common.android.model.Size(bitmap.width, bitmap.height),
                                    mediaUploadId)
                            session.database.mediaUploadQueries.updateSavedFile(
                                    fileDescriptor.id,
                                    mediaUploadId)
                        }

                        // The transient source is deleted only after the row references the new
                        // file, so a failure above leaves the source in place.
                        if (transientFileId != null) {
                            session.fileService.delete(TemporaryFileDescriptor(transientFileId))
                        }
                    } finally {
                        if (bitmapShouldBeCleaned) {
                            bitmap.recycle()
                        }
                    }
                }
                .take(1).singleOrError()
                .doOnSuccess {
                    // The trace stops on success and on error alike, so each run records exactly
                    // one image_save_error value.
                    trace.putAttribute("image_save_error", "false")
                    trace.stop()
                }.doOnError {
                    trace.putAttribute("image_save_error", "true")
                    trace.stop()
                }
    }

    // Probes the source's video dimensions on an IO thread, then transcodes to H.264 on the main
    // thread through the process-wide TransformerMediator queue, scaled to 1280 or 720 pixels
    // high. If a step before the final map fails, the partial output is deleted and the original
    // video is moved or copied unchanged into the output descriptor; the original error propagates
    // only when that fallback also fails. On success, the saved file is recorded and the transient
    // source deleted.
    internal fun resizeVideoIfNeeded(session: EducationSession, mediaUpload: MediaUpload): Single<Unit> {
        val trace = FirebasePerformance.startTrace("ResizeVideoIfNeeded")

        val transientFileId = mediaUpload.transient_file_id
        val uri = mediaUpload.persisted_content_uri
                ?: if (transientFileId != null) {
                    session.fileService.uri(TemporaryFileDescriptor(transientFileId))
                } else {
                    error("No source for media upload")
                }

        trace.putAttribute("source_scheme", uri.scheme ?: "null")

        val fileDescriptor = session.fileService.createNewTemporaryFile(
                uuid = UUID.randomUUID().toString(),
                fileExtension = "mp4",
                mimeType = "video/mp4",
                lifetime = getTemporaryFileLifetime(mediaUpload.lifetime))
        // The output is resolved to a File so the transformer can write to its path and the
        // deletion observer can compare against it; mkdirs creates its directory if needed.
        val file = session.fileService.uri(fileDescriptor).toFile()
        file.parentFile?.mkdirs()

        // Resets the bar to empty; if foreground info was already requested, this posts the
        // notification at once.
        progress = 0.0

        // Reads the video dimensions first, then re-encodes the video
        return Single.create<Optional<Size>> { sizeEmitter ->
            val extractor = MediaExtractor()
            // Releases the extractor if the Single is disposed before it finishes.
            sizeEmitter.setCancellable { try { extractor.release() } catch (t: Throwable) { } }

            try {
                extractor.setDataSource(applicationContext, uri, null)
            } catch (throwable: Throwable) {
                Timber.e(throwable, "Failed to set media extractor data source")
                // An unreadable source is not fatal here: an empty size means the encode runs
                // without a scaling effect.
                sizeEmitter.onSuccess(Optional.empty())
                return@create
            }

            val n = extractor.trackCount
            var size: Size? = null
            // Stops at the first track whose MIME type starts with video; audio and other tracks
            // are skipped.
            for (i in 0 until n) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME)
                if (mime?.startsWith("video") == true) {
                    var width = format._getInt(MediaFormat.KEY_WIDTH, 0)
                    var height = format._getInt(MediaFormat.KEY_HEIGHT, 0)

                    val rotation = format._getInt(KEY_ROTATION, 0)
                    // A quarter or three-quarter turn swaps the displayed axes. For example,
                    // 1920x1080 with rotation 90 or 270 becomes 1080x1920, while 0 and 180 leave
                    // it unchanged.
                    if (rotation % 180 == 90) {
                        width = height.also { height = width }
                    }
                    size = Size(width, height)

                    trace.putMetric("video_width", size.width.toLong())
                    trace.putMetric("video_height", size.height.toLong())
                    // KEY_DURATION is in microseconds, so dividing by 1000 gives milliseconds;
                    // 5000000 becomes 5000. A missing duration records 0.
                    trace.putMetric("video_duration_ms",
                            format._getLong(MediaFormat.KEY_DURATION, 0L) / 1000)

                    trace.putAttribute("video_width", size.width.toString())
                    trace.putAttribute("video_height", size.height.toString())
                    trace.putAttribute("video_duration_ms",
                            (format._getLong(MediaFormat.KEY_DURATION, 0L) / 1000).toString())

                    // As for images, a failed size write is logged and does not stop the encode.
                    try {
                        session.database.mediaUploadQueries.updateSize(
                                com.renlabex.common.android.model.Size(size.width, size.height),
                                mediaUploadId)
                    } catch (throwable: Throwable) {
                        Timber.e(throwable, "Failed to update size of media upload")
                    }

                    break
                }
            }

            // Null when no video track was found, which again means encoding without a scaling
            // effect.
            sizeEmitter.onSuccess(size.toOptional())
        }.subscribeOn(Schedulers.io())
                .flatMap { size ->
                    Single.create<Unit> { encodeEmitter ->
                        // The transformer is built and run on the main thread
                        lateinit var mediator: TransformerMediator
                        // Both callbacks release the mediator's slot before signalling the
                        // emitter, so the next queued transformation can start.
                        val listener = object : Transformer.Listener {
                            override fun onCompleted(composition: Composition, exportResult: ExportResult) {
                                // Skips the assignment when the poller has already reported 100
                                // percent, which avoids posting the notification again.
                                if (progress != 1.0) {
                                    progress = 1.0
                                }
                                mediator.finished()

                                if (!encodeEmitter.isDisposed) {
                                    encodeEmitter.onSuccess(Unit)
                                }
                            }

                            override fun onError(composition: Composition, exportResult: ExportResult,
                                                 exportException: ExportException) {
                                // Uses cancel rather than finished, so the transformer is also
                                // cancelled if this mediator is still active.
                                mediator.cancel()

                                if (!encodeEmitter.isDisposed) {
                                    encodeEmitter.onError(GeneralError(exportException))
                                }
                            }
                        }

                        // Null when probing found no size; in that case no effect is added.
                        val unwrappedSize = size.unwrap()

                        // video/avc requests H.264 output.
                        val transformer = Transformer.Builder(applicationContext)
                                .apply {
                                    setTransformationRequest(TransformationRequest.Builder()
                                            .setVideoMimeType("video/avc")
                                            .build())
                                    addListener(listener)
                                }
                                .build()

                        // The listener above reads this through lateinit. It only fires after the
                        // transformation starts, which happens after this assignment.
                        mediator = transformer.wrapInMediator()

                        val edited = EditedMediaItem.Builder(MediaItem.fromUri(uri))
                                .apply {
                                    if (unwrappedSize != null) {
                                        // Portrait sources are scaled to 1280 pixels high, and
                                        // landscape or square ones to 720, with the width
                                        // following the aspect ratio. For example, 1080x1920
                                        // becomes 1280 high and 1920x1080 becomes 720 high.
                                        val height = if (unwrappedSize.height > unwrappedSize.width) 1280 else 720
                                        setEffects(Effects(listOf(), listOf(Presentation.createForHeight(height))))
                                    }
                                }
                                .build()

                        // Fails the encode if the output file is about to be deleted while it is
                        // being written. require throws IllegalArgumentException when the observer
                        // is told about a different file; null is accepted.
                        val deletionObserver = object : FileDeletionObserver {
                            override fun onWillDeleteFile(deletedFile: File?) {
                                require(deletedFile == null || deletedFile == file) {
                                    "File deletion observer received mismatched files" +
                                            "\nFound: $deletedFile" +
                                            "\nExpected: $file"
                                }
                                mediator.cancel()
                                if (!encodeEmitter.isDisposed) {
                                    encodeEmitter.onError(GeneralError(Throwable("Encoding file deleted")))
                                }
                            }
                        }

                        // Registered before the start, so a deletion at any point during the
                        // transformation is seen. It is unregistered when the start fails and in
                        // the disposable.
                        session.fileService.registerFileDeletionObserver(fileDescriptor, deletionObserver)

                        try {
                            // This Single is subscribed on the main thread because the mediator
                            // asserts it. The transformer starts immediately only when no other
                            // mediator is active; otherwise it waits in the queue until earlier
                            // ones finish or are cancelled.
                            mediator.startTransformation(edited, file.path)
                        } catch (throwable: Throwable) {
                            // Cleanup is best effort; its own failures are swallowed so the start
                            // error is the one reported.
                            try { mediator.cancel() } catch (throwable: Throwable) { }
                            try { session.fileService.unregisterFileDeletionObserver(fileDescriptor, deletionObserver) } catch (throwable: Throwable) { }

                            Timber.e(throwable, "Unable to start transformation")
                            encodeEmitter.onError(DataError.fromThrowable(throwable))
                            return@create
                        }

                        val httpProgressEmitter = ProgressHolder()
                        // Polls every 32 ms on the main thread. While the mediator is queued or no
                        // progress is available, it reads 0. distinctUntilChanged avoids
                        // re-posting unchanged values, and takeUntil stops polling once 100 has
                        // been delivered; a value of 42 sets progress to 0.42.
                        val progressObserver = Observable.interval(32, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                                .map {
                                    if (mediator.getProgress(httpProgressEmitter) == Transformer.PROGRESS_STATE_AVAILABLE) {
                                        httpProgressEmitter.progress
                                    } else {
                                        0
                                    }
                                }
                                .distinctUntilChanged()
                                .takeUntil { it == 100 }
                                .subscribe { progress = (it / 100.0) }

                        // RxJava runs this after onSuccess or onError as well as on cancellation,
                        // so every outcome cancels or dequeues the mediator, stops polling and
                        // unregisters the observer.
                        encodeEmitter.setDisposable(Disposable.fromAction {
                            mediator.cancel()
                            progressObserver.dispose()
                            session.fileService.unregisterFileDeletionObserver(fileDescriptor, deletionObserver)
                        })
                    }.subscribeOn(AndroidSchedulers.mainThread())
                }
                .doOnSuccess {
                    // The encode trace stops before any fallback runs, so the fallback is measured
                    // by its own trace.
                    trace.putAttribute("video_encode_error", "false")
                    trace.stop()
                }.doOnError {
                    trace.putAttribute("video_encode_error", "true")
                    trace.stop()
                }
                .observeOn(backgroundScheduler)
                .onErrorResumeNext { throwable ->
                    Timber.e(throwable, "Something failed in video transformation")
                    // Fallback that keeps the upload usable at its original size; any partially
                    // written output is deleted first.
                    Single.create<Unit> { emitter ->
                        val fallbackTrace = Trace.create("ResizeVideoFallback")
                        fallbackTrace.start()

                        try {
                            if (file.exists()) {
                                file.delete()
                            }

                            // Without a persisted content URI the source is the transient
                            // temporary file, which is moved with deleteOriginal; a persisted URI
                            // is copied instead.
                            if (mediaUpload.persisted_content_uri == null) {
                                session.fileService.move(uri, fileDescriptor, deleteOriginal = true)
                            } else {
                                session.fileService.copy(uri, fileDescriptor)
                            }

                            fallbackTrace.putAttribute("video_save_error", "false")

                            if (!emitter.isDisposed) {
                                emitter.onSuccess(Unit)
                            }
                        } catch (throwable: Throwable) {
                            fallbackTrace.putAttribute("video_save_error", "true")

                            if (!emitter.isDisposed) {
                                emitter.onError(throwable)
                            }
                        } finally {
                            fallbackTrace.stop()
                        }
                    }.subscribeOn(backgroundScheduler)
                            .onErrorResumeNext { recoveryThrowable ->
                                Timber.e(throwable, "Failed to recover from resize and move. Recovery error: $recoveryThrowable")
                                // Re-raises the encode error rather than the recovery error, which
                                // is only logged.
                                Single.error(throwable)
                            }
                }
                .map {
                    // Runs for both the transcoded file and the fallback copy, since both land in
                    // fileDescriptor.
                    session.database.transaction {
                        session.database.mediaUploadQueries.updateSavedFile(fileDescriptor.id, mediaUploadId)
                    }

                    // As with images, the transient source is deleted only after the row points to
                    // the new file.
                    if (transientFileId != null) {
                        session.fileService.delete(TemporaryFileDescriptor(transientFileId))
                    }
                }
    }

    // Creating a channel with an existing id does not add a second one, so this can run on every
    // progress update. Minimum priority and secret visibility keep the notification quiet.
    private fun getNotification(): NotificationCompat.Builder {
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(
                NotificationChannel(
                        "media_workers",
                        applicationContext.getString(R.string.data_media_channel_name),
                        NotificationManager.IMPORTANCE_MIN
                )
        )

        val notificationBuilder = NotificationCompat.Builder(applicationContext, "media_workers")
                .setSmallIcon(R.drawable.ic_notification_small)
                .setOngoing(true)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setContentTitle(applicationContext.getString(R.string.app_name))
                .setLocalOnly(true)
                .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                .setContentText(applicationContext.getString(R.string.data_resizing_media_notification))

        progress?.let {
            // Progress is scaled to a bar of 1000 steps, so 0.42 becomes 420; with null progress
            // the bar is omitted.
            notificationBuilder.setProgress(1000, (1000 * it).toInt(), false)
        }

        return notificationBuilder
    }

    // WorkManager calls this when the work runs in the foreground. Setting the flag here makes
    // later progress changes update this same notification id.
    override fun getForegroundInfoAsync(): ListenableFuture<ForegroundInfo> {
        return CallbackToFutureAdapter.getFuture { completer ->
            usingForegroundInfo = true
            completer.set(ForegroundInfo(R.id.resizing_media_id, getNotification().build()))
        }
    }
}
