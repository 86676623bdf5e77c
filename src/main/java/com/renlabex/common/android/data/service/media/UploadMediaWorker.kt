package com.renlabex.common.android.data.service.media

import javax.inject.Qualifier

/** Simple qualifier for the upload media worker */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class UploadMediaWorker
