/*
 * Uploads one queued media item for one education session as a WorkManager RxWorker. createWork
 * finds the session by id and builds a create request from the upload row. It asks the session's
 * API to create the medium, posts the file as a multipart form to the host that call returns, and
 * then stores the returned medium against the upload row. A Firebase Performance trace spans the
 * whole chain and records the upload type, the file size and an error flag. Any failure in the
 * chain ends as Result.retry().
 */
package renlabex.data.service.media

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.app.NotificationCompat
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToOne
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.google.firebase.perf.metrics.Trace
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.reactivex.rxjava3.core.Single
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import renlabex.Database
import renlabex.R
import renlabex.data.api.entity.MediumCreate
import renlabex.data.api.entity.MediumCreateBody
import renlabex.data.api.util.UnauthedApi
import renlabex.data.service.file.FileService
import renlabex.data.session.EducationSession
import renlabex.data.session.SessionService
import renlabex.data.session.educationSessionsObservable
import renlabex.data.util.HttpUtils
import renlabex.utility.extension.camelToSnakeCase
import renlabex.utility.extension.rx.catchErrorAsDataError
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional

internal class UploadMediaWorker @AssistedInject constructor(
  @Assisted appContext: Context,
  @Assisted workerParams: WorkerParameters,
  private val sessionService: SessionService,
  private val unauthedApi: UnauthedApi
) : RxWorker(appContext, workerParams) {
  /**
   * Both ids are assigned only in init, from the worker's input data, and name the queued row and
   * the session that owns it.
   */
  private val mediaUploadId: Long
  private val sessionId: String

  /**
   * Lazy, so the channel is created only when the notification is first read, which happens in
   * getForegroundInfoAsync.
   */
  private val notification by lazy {
    val notificationChannelId = "media_workers"
    val notificationManager =
      applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val name = applicationContext.getString(R.string.data_media_channel_name)
    notificationManager.createNotificationChannel(
      NotificationChannel(
        notificationChannelId,
        name,
        NotificationManager.IMPORTANCE_MIN
      )
    )

    // Ongoing, minimum priority, local-only and secret visibility keep the notification on this
    // device and hidden from the lock screen.
    NotificationCompat.Builder(applicationContext, notificationChannelId)
      .setSmallIcon(R.drawable.ic_notification_small)
      .setOngoing(true)
      .setAutoCancel(true)
      .setOnlyAlertOnce(true)
      .setPriority(NotificationCompat.PRIORITY_MIN)
      .setContentTitle(applicationContext.getString(R.string.app_name))
      .setLocalOnly(true)
      .setVisibility(NotificationCompat.VISIBILITY_SECRET)
      .setContentText(applicationContext.getString(R.string.data_uploading_media_notification))
      .build()
  }

  init {
    // getLong returns the -1 default when the key is absent, so -1 serves as the "missing" marker
    // here.
    val idFromInput = workerParams.inputData.getLong("media_upload_id", -1)
    val sessionIdFromInput = workerParams.inputData.getString("session_id")
    if (idFromInput != -1L && sessionIdFromInput != null) {
      mediaUploadId = idFromInput
      sessionId = sessionIdFromInput
    } else {
      // Throwing here makes worker construction fail when either input is absent, so createWork
      // never runs without both ids.
      throw IllegalArgumentException("No media upload id passed to resize and save worker")
    }
  }

  override fun createWork(): Single<Result> {
    // A new trace is made for each createWork call; it starts on subscribe and stops in exactly
    // one of the success or error handlers below.
    val trace = Firebase.performance.newTrace("UploadMedia")

    return getSessionSingle()
      .doOnSubscribe { trace.start() }
      .flatMap { session ->
        createRequestBody(session.database, session.fileService)
          .doOnSuccess { body ->
            trace.putAttribute(
              "media_upload_type",
              body.medium.createType.toString().camelToSnakeCase()
            )
          }
          .flatMap { body ->
            session.api.media.createNew(body)
              .subscribeOn(backgroundScheduler)
              .observeOn(backgroundScheduler)
          }
          .flatMap { createResponse ->
            upload(session.database, unauthedApi, session.fileService, createResponse.upload, trace)
              .map { createResponse.medium }
          }
          .map { medium ->
            session.database.transaction {
              // The transaction wraps the write that ties the server medium to this upload row;
              // the map yields Unit, which is then turned into success.
              session.database.mediaUploadQueries.saveUploadedMedia(
                medium = medium,
                id = mediaUploadId
              )
            }
          }
      }
      .catchErrorAsDataError()
      .map { Result.success() }
      .doOnSuccess {
        // Reached only after every step, including the database write, has succeeded.
        trace.putAttribute("media_upload_error", false.toString())
        trace.stop()
      }
      .doOnError {
        // This sees errors after catchErrorAsDataError has mapped them, and runs before
        // onErrorResumeNext swallows them into retry, so WorkManager reschedules the work.
        trace.putAttribute("media_upload_error", true.toString())
        trace.stop()
      }
      .onErrorResumeNext { Single.just(Result.retry()) }
  }

  /**
   * take(1) reads the current session list once. If no session matches, filterNull drops the empty
   * Optional and singleOrError then fails with NoSuchElementException, which ends in retry.
   */
  private fun getSessionSingle(): Single<EducationSession> = sessionService.educationSessionsObservable
    .map { sessions -> sessions.firstOrNull { it.id == sessionId }.toOptional() }
    .take(1)
    .filterNull()
    .singleOrError()

  /**
   * asObservable re-emits on table changes, so take(1) followed by singleOrError freezes the first
   * row read into a one-shot Single.
   */
  private fun createRequestBody(database: Database, fileService: FileService): Single<MediumCreateBody> {
    return database.mediaUploadQueries.mediaCreateRequestInfo(mediaUploadId)
      .asObservable(backgroundScheduler)
      .mapToOne()
      .map { createRequestInfo ->
        MediumCreateBody.from(
          createRequestInfo,
          fileService,
          applicationContext
        )
      }
      .take(1)
      .singleOrError()
  }

  private fun upload(
    database: Database,
    api: UnauthedApi,
    fileService: FileService,
    upload: MediumCreate,
    trace: Trace
  ): Single<Unit> {
    // Same one-shot read pattern as createRequestBody, here for the row holding the file location.
    return database.mediaUploadQueries.mediaUploadRequestInfo(mediaUploadId)
      .asObservable(backgroundScheduler)
      .mapToOne()
      .take(1)
      .singleOrError()
      .flatMap { mediaUploadRequestInfo ->
        val fileUri: Uri
        val fileName: String
        val fileLength: Long

        // Either a file kept by the file service or a persisted content uri
        if (mediaUploadRequestInfo.path_component != null) {
          // A row with a path_component must also carry a scope, or these non-null assertions
          // throw and the upload is retried.
          fileUri = fileService.uri(mediaUploadRequestInfo.path_component!!, mediaUploadRequestInfo.scope!!)
          fileLength = fileService.fileSize(mediaUploadRequestInfo.path_component!!, mediaUploadRequestInfo.scope!!)

          // Only the last path segment is sent as the file name, for example "dir/photo.jpg" gives
          // "photo.jpg".
          val path = File(mediaUploadRequestInfo.path_component)
          fileName = path.name
        } else {
          // Without a path_component, the row must hold a persisted content uri.
          fileUri = mediaUploadRequestInfo.persisted_content_uri!!
          // try to get upload size
          val cursor = applicationContext.contentResolver.query(
            mediaUploadRequestInfo.persisted_content_uri!!,
            arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE),
            null, null, null
          )!!

          @Suppress("DuplicatedCode")
          cursor.use {
            // Name and size come from the first cursor row; getColumnIndexOrThrow throws if the
            // provider omits either column.
            cursor.moveToFirst()
            fileName = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME))
            fileLength = cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE))
          }
        }
        // The length is recorded as a trace metric and also passed below so the file part's body
        // knows its size.
        trace.putMetric("file_size", fileLength)

        // The fields follow the S3 browser POST form: success_action_status 201 asks for a 201
        // reply, and the file part comes last because S3 ignores fields placed after the file.
        val body: MultipartBody = MultipartBody.Builder()
          .addFormDataPart(MediumCreate::policy.name, upload.policy)
          .addFormDataPart("key", upload.path)
          .addFormDataPart(
            "name",
            upload.path
          )
          .addFormDataPart("Filename", fileName)
          .addFormDataPart("acl", "private")
          .addFormDataPart("AWSAccessKeyId", upload.accessKey)
          .addFormDataPart(MediumCreate::signature.name, upload.signature)
          .addFormDataPart("Content-Type", upload.contentType)
          .addFormDataPart("success_action_status", "201")
          .addFormDataPart(
            "file",
            null,
            HttpUtils.createRequestBody(
              applicationContext,
              upload.contentType.toMediaType(),
              fileUri,
              fileLength
            )
          )
          .build()

        // The form goes to the host returned by the create call, through the unauthed API rather
        // than the session's API.
        api.aws.uploadNew(upload.host, body)
          .subscribeOn(backgroundScheduler)
          .observeOn(backgroundScheduler)
      }
  }

  /**
   * The notification id is R.id.uploading_media_id multiplied by the upload id, then cut to Int by
   * toInt, which keeps the low 32 bits, so different uploads get different ids in general.
   */
  override fun getForegroundInfoAsync(): ListenableFuture<ForegroundInfo> {
    return CallbackToFutureAdapter.getFuture { completer ->
      // Notification id derived from the media upload id
      completer.set(ForegroundInfo((R.id.uploading_media_id * mediaUploadId).toInt(), notification))
    }
  }
}
