/*
 * Wires media services for injection: one audio recording service and a factory that builds a
 * media upload service for each session id. The context, work manager, scheduler and the two
 * qualified worker classes come from the graph once; the file service, database and API are
 * supplied on each call to get.
 */
package com.renlabex.common.android.data.service.media

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.file.FileService
import com.renlabex.common.android.di.WeakFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Singleton

@Module
class MediaUploadModule {

    @Provides
    @Singleton
    fun provideAudioRecordingService(): AudioRecordingService {
        return AudioRecordingServiceImpl()
    }

    /**
     * Both worker classes share one type, so each parameter carries its qualifier and gets the
     * binding provided under it.
     */
    @Provides
    @Singleton
    fun provideMediaUploadServiceFactory(
        @ApplicationContext context: Context,
        workManager: WorkManager,
        backgroundScheduler: Scheduler,
        @ResizeAndSaveWorker resizeAndSaveWorker: Class<out ListenableWorker>,
        @UploadMediaWorker uploadMediaWorker: Class<out ListenableWorker>
    ): MediaUploadServiceInternal.Factory {
        // The anonymous object is both a WeakFactory keyed by session id and the Factory the graph
        // exposes, so get can hand its work to createOrResolve.
        return object : WeakFactory<String, MediaUploadServiceInternal>(),
            MediaUploadServiceInternal.Factory {
            override fun get(
                sessionId: String,
                fileService: FileService,
                database: Database,
                api: Api
            ): MediaUploadServiceInternal {
                // createOrResolve gets the session id as key, an end-of-life test that is true
                // once an instance reports isDestroyed, and a builder. The arguments passed to get
                // reach the service only through that builder, and every session is built at High
                // quality.
                return createOrResolve(
                    sessionId = sessionId,
                    isEol = { it.isDestroyed },
                    create = {
                        MediaUploadServiceImpl(
                            context = context,
                            sessionId = sessionId,
                            fileService = fileService,
                            database = database,
                            api = api,
                            quality = MediaUploadQuality.High,
                            workManager = workManager,
                            backgroundScheduler = backgroundScheduler,
                            resizeAndSaveWorker = resizeAndSaveWorker,
                            uploadMediaWorker = uploadMediaWorker
                        )
                    }
                )
            }
        }
    }
}
