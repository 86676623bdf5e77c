package com.renlabex.education.android.data.service.media

import androidx.work.ListenableWorker
import dagger.Module
import dagger.Provides

/**
 * Both providers return a worker class of the same type, so a consumer cannot tell them apart by
 * type alone.
 */
@Module
class MediaUploadEducationModule {

    @Provides
    fun provideResizeAndSaveWorker(): Class<out ListenableWorker> = ResizeAndSaveWorker::class.java

    @Provides
    fun provideUploadMediaWorker(): Class<out ListenableWorker> = UploadMediaWorker::class.java
}
