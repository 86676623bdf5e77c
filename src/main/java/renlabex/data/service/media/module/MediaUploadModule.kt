/*
 * Supplies the Hilt bindings for media uploading. A singleton factory builds a
 * MediaUploadServiceImpl for each session id, and there is a singleton audio recording service.
 * The two worker classes are each bound under their own qualifier, so the factory receives both
 * separately. Each service the factory builds gets High quality and those worker classes.
 */
package renlabex.data.service.media.module

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Singleton
import renlabex.Database
import renlabex.data.api.util.Api
import renlabex.data.service.file.FileService
import renlabex.data.service.media.AudioRecordingService
import renlabex.data.service.media.AudioRecordingServiceImpl
import renlabex.data.service.media.MediaUploadQuality
import renlabex.data.service.media.MediaUploadServiceImpl
import renlabex.data.service.media.MediaUploadServiceInternal
import renlabex.di.WeakFactory

@Module
class MediaUploadModule {

    // A caching MediaUploadService factory.
    @Singleton
    @Provides
    fun provideMediaUploadServiceFactory(
        @ApplicationContext context: Context,
        workManager: WorkManager,
        backgroundScheduler: Scheduler,
        @ResizeAndSaveWorker resizeAndSaveWorker: Class<out ListenableWorker>,
        @UploadMediaWorker uploadMediaWorker: Class<out ListenableWorker>,
    ): MediaUploadServiceInternal.Factory {
        // createOrResolve is keyed by sessionId and given isDestroyed as its check. Only its
        // lambda constructs a new service.
        return object : WeakFactory<String, MediaUploadServiceInternal>(), MediaUploadServiceInternal.Factory {
            /**
             * fileService, database and api come from each caller, while context, workManager, the
             * scheduler and the worker classes are fixed when the factory is provided.
             */
            override fun get(sessionId: String, fileService: FileService, database: Database, api: Api): MediaUploadServiceInternal {
                return createOrResolve(sessionId, MediaUploadServiceInternal::isDestroyed) {
                    MediaUploadServiceImpl(
                        context,
                        sessionId,
                        fileService,
                        database,
                        api,
                        MediaUploadQuality.High,
                        workManager,
                        backgroundScheduler,
                        resizeAndSaveWorker,
                        uploadMediaWorker,
                    )
                }
            }
        }
    }

    @Singleton
    @Provides
    fun provideAudioRecordingService(): AudioRecordingService {
        return AudioRecordingServiceImpl()
    }

    /**
     * Both worker bindings share the type Class<out ListenableWorker>, so without these qualifiers
     * Dagger would see duplicate bindings.
     */
    @UploadMediaWorker
    @Provides
    fun provideUploadMediaWorker(): Class<out ListenableWorker> {
        // The fully qualified name is needed because the simple name UploadMediaWorker here means
        // the qualifier annotation in this package.
        return renlabex.data.service.media.UploadMediaWorker::class.java
    }

    @ResizeAndSaveWorker
    @Provides
    fun provideResizeAndSaveWorker(): Class<out ListenableWorker> {
        return renlabex.data.service.media.ResizeAndSaveWorker::class.java
    }

}
