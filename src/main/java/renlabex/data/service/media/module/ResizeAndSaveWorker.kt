/*
 * Dagger qualifier that selects the resize-and-save worker class binding.
 */
package renlabex.data.service.media.module

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ResizeAndSaveWorker
