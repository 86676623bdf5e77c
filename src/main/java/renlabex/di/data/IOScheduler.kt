package renlabex.di.data

import javax.inject.Qualifier

/**
 * Schedulers should be used sparingly and explicitly (App Code).
 */

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IOScheduler
