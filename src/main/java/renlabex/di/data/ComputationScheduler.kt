/*
 * Dagger qualifier marking the Scheduler bound to RxJava's computation pool.
 */
package renlabex.di.data

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ComputationScheduler
