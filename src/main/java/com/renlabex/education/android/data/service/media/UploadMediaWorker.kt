/*
 * Runs as a background WorkManager job that uploads one queued media item for one session and then
 * stores the server's media record locally. createWork drives a single Rx chain. It finds the
 * session by id, builds a create request from the upload row, and asks the session API for upload
 * credentials. It then posts the file as a multipart form to the returned host and saves the
 * returned medium against the upload row. A Firebase performance trace follows the whole run. Any
 * error ends in Result.retry, so WorkManager schedules the job again.
 */
package com.renlabex.education.android.data.service.media

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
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
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.MediumCreate
import com.renlabex.common.android.data.api.entity.MediumCreateBody
import com.renlabex.common.android.data.api.util.UnauthedApi
import com.renlabex.common.android.data.service.file.FileService
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.OkHttpUtils
import com.renlabex.common.android.utility.extension.camelToSnakeCase
import com.renlabex.common.android.utility.extension.rx.catchErrorAsDataError
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import com.renlabex.education.android.data.session.EducationSession
import com.renlabex.education.android.data.session.getEducationSessionsObservable
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.reactivex.rxjava3.core.Single
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody

/**
 * Uploads a pending media item of a session and saves the uploaded media in the session database.
 */
class UploadMediaWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val sessionService: SessionService,
    private val unauthedApi: UnauthedApi
) : RxWorker(appContext, workerParams) {

    /**
     * Built lazily, so the channel and notification are only made once foreground info is
     * requested. The channel is created before the builder uses its id, and re-creating an
     * existing channel leaves it unchanged.
     */
    private val notification: Notification by lazy {

        // The channel and notification use minimum importance and priority, and secret visibility
        // keeps them off the lock screen.
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        notificationManager.createNotificationChannel(
            NotificationChannel(
                "media_workers",
                applicationContext.getString(R.string.data_media_channel_name),
                NotificationManager.IMPORTANCE_MIN
            )
        )

        NotificationCompat.Builder(applicationContext, "media_workers")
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

    /**
     * -1 marks a missing input key, and the init block rejects it, so a worker can never run
     * without a real upload id.
     */
    private val mediaUploadId = workerParams.inputData.getLong("media_upload_id", -1L)
    /**
     * A missing session id fails construction at once instead of failing later inside createWork.
     */
    private val sessionId: String =
        workerParams.inputData.getString("session_id") ?: throw IllegalArgumentException("No media upload id passed to resize and save worker")

    init {
        require(mediaUploadId != -1L) { "No media upload id passed to resize and save worker" }
    }

    override fun createWork(): Single<Result> {
        // The trace starts only when the chain is subscribed, and the success and error handlers
        // below stop it, so each run records one timing.
        val uploadTrace = Firebase.performance.newTrace("UploadMedia")

        return getSessionSingle().doOnSubscribe { uploadTrace.start() }.flatMap { session ->
            createRequestBody(session.database, session.fileService).doOnSuccess {
                // Records which kind of medium is being created, taken from the create type and
                // converted to snake case.
                uploadTrace.putAttribute("media_upload_type", it.medium.createType.toString().camelToSnakeCase())
            }.flatMap { requestBody ->
                session.api.media.createNew(requestBody)
                    .subscribeOn(backgroundScheduler)
                    .observeOn(backgroundScheduler)
            }.flatMap { createMediaResponse ->
                upload(session.database, unauthedApi, session.fileService, createMediaResponse.upload, uploadTrace).map { createMediaResponse.medium }
            }.map { medium ->
                session.database.transaction {
                    // Links the server's medium to this queued upload row, inside a transaction.
                    session.database.mediaUploadQueries.saveUploadedMedia(medium, mediaUploadId)
                }
            }
        }.catchErrorAsDataError().map {
            // Any value that reaches this point means the whole chain succeeded, so the value
            // itself is ignored.
            Result.success()
        }.doOnSuccess {
            uploadTrace.putAttribute("media_upload_error", "false")
            uploadTrace.stop()
        }.doOnError {
            uploadTrace.putAttribute("media_upload_error", "true")
            uploadTrace.stop()
        }.onErrorResumeNext {
            // Every failure, whether from session lookup, database, API or file access, becomes a
            // retry rather than a failure result.
            Single.just(Result.retry())
        }
    }

    /**
     * Waits for the first emitted list of sessions and picks the one whose id matches sessionId.
     * Because of take(1), a session that only appears in a later emission is never seen.
     */
    private fun getSessionSingle(): Single<EducationSession> =
        getEducationSessionsObservable(sessionService)
            .map { educationSessions: List<EducationSession> ->
                educationSessions.find { educationSession ->
                    educationSession.id == sessionId
                }.toOptional()
            }.take(1)
            .filterNull()
            .singleOrError()

    /**
     * A SQLDelight query observable re-emits on every table change and never completes. take(1)
     * keeps only the current row so that singleOrError can complete.
     */
    private fun createRequestBody(database: Database, fileService: FileService): Single<MediumCreateBody> =
        database.mediaUploadQueries.mediaCreateRequestInfo(mediaUploadId)
            .asObservable(backgroundScheduler)
            .mapToOne()
            .map { mediaRequestInfo -> MediumCreateBody.from(mediaRequestInfo, fileService, applicationContext) }
            .take(1)
            .singleOrError()

    /**
     * Resolves the file behind the upload row, then posts it with the signed form fields to
     * create.host. It emits once the storage request finishes.
     */
    private fun upload(database: Database, api: UnauthedApi, fileService: FileService, create: MediumCreate, trace: Trace): Single<Unit> =
        database.mediaUploadQueries
            .mediaUploadRequestInfo(mediaUploadId)
            .asObservable(backgroundScheduler)
            .mapToOne()
            .take(1)
            .singleOrError()
            .flatMap {
                // A row without a path component points at a persisted content URI. Otherwise the
                // file is managed by FileService under the row's scope.
                val (uri, fileSize, fileName) = when (it.path_component) {
                    null -> {
                        // For content URIs, the name and size come from the provider's
                        // OpenableColumns rather than from the file system.
                        val contentUri = it.persisted_content_uri!!

                        val displayNameColumnName = OpenableColumns.DISPLAY_NAME
                        val sizeColumnName = OpenableColumns.SIZE

                        val projection = arrayOf(displayNameColumnName, sizeColumnName)

                        applicationContext.contentResolver
                            .query(contentUri, projection, null, null, null)!!
                            .use { cursor ->
                                cursor.moveToFirst()

                                val displayNameColumnIndex = cursor.getColumnIndexOrThrow(displayNameColumnName)
                                val sizeColumnIndex = cursor.getColumnIndexOrThrow(sizeColumnName)

                                // Only the first cursor row is read, because the query targets a
                                // single URI.
                                val resolvedName = cursor.getString(displayNameColumnIndex)
                                val resolvedSize = cursor.getLong(sizeColumnIndex)

                                Triple(contentUri, resolvedSize, resolvedName)
                            }
                    }
                    else -> {
                        // The file name is the last segment of the path component. For example,
                        // the path "a/b/photo.jpg" gives "photo.jpg".
                        val contentUri = fileService.uri(it.path_component!!, it.scope!!)
                        val resolvedSize = fileService.fileSize(it.path_component!!, it.scope!!)
                        val resolvedName = File(it.path_component).name

                        Triple(contentUri, resolvedSize, resolvedName)
                    }
                }

                // Stores the resolved byte size on the trace as the file_size metric.
                trace.putMetric("file_size", fileSize)

                // The form fields follow a policy-signed browser POST to S3-style storage. The
                // values come from the MediumCreate returned by createNew, and
                // success_action_status asks the storage to answer with 201.
                val builder = MultipartBody.Builder()
                    .addFormDataPart("policy", create.policy)
                    .addFormDataPart("key", create.path)
                    .addFormDataPart("name", create.path)
                    .addFormDataPart("Filename", fileName)
                    .addFormDataPart("acl", "private")
                    .addFormDataPart("AWSAccessKeyId", create.accessKey)
                    .addFormDataPart("signature", create.signature)
                    .addFormDataPart("Content-Type", create.contentType)
                    .addFormDataPart("success_action_status", "201")

                // The file body uses the server-given content type and the resolved size, so the
                // part's length is known before streaming from the URI.
                val fileRequestBody = OkHttpUtils.createRequestBody(applicationContext, create.contentType.toMediaType(), uri, fileSize)
                // The file part is added after every other field, since S3-style POST uploads
                // expect the file as the last form field.
                val requestBody = builder.addFormDataPart("file", null, fileRequestBody).build()

                api.aws.uploadNew(create.host, requestBody)
                    .subscribeOn(backgroundScheduler)
                    .observeOn(backgroundScheduler)
            }

    /**
     * Supplies the notification for running as a foreground worker. The id is the product of a
     * resource id and the upload id, converted to Int, so different uploads get different ids.
     */
    override fun getForegroundInfoAsync(): ListenableFuture<ForegroundInfo> =
        CallbackToFutureAdapter.getFuture {
            it.set(ForegroundInfo((R.id.uploading_media_id * mediaUploadId).toInt(), notification))
        }
}
