package com.renlabex.education.android.data.service.media

import androidx.work.ListenableWorker
import com.renlabex.common.android.data.service.media.ResizeAndSaveWorker as ResizeAndSaveWorkerQualifier
import com.renlabex.common.android.data.service.media.UploadMediaWorker as UploadMediaWorkerQualifier
import dagger.Module
import dagger.Provides

/**
 * Both providers return a worker class of the same type, so each carries its qualifier for a
 * consumer to tell them apart.
 */
@Module
class MediaUploadEducationModule {

    @Provides
    @ResizeAndSaveWorkerQualifier
    fun provideResizeAndSaveWorker(): Class<out ListenableWorker> = ResizeAndSaveWorker::class.java

    @Provides
    @UploadMediaWorkerQualifier
    fun provideUploadMediaWorker(): Class<out ListenableWorker> = UploadMediaWorker::class.java
}
