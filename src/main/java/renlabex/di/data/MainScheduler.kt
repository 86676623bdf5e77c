/*
 * Dagger qualifier marking the Scheduler bound to Android's main thread.
 */
package renlabex.di.data

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainScheduler
