package com.renlabex.common.android.data.service.media

import javax.inject.Qualifier

/** Simple qualifier for the resize and save worker */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ResizeAndSaveWorker
