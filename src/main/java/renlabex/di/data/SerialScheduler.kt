/*
 * Dagger qualifier marking the Scheduler bound to RxJava's single-thread scheduler.
 */
package renlabex.di.data

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SerialScheduler
