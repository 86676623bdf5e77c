/*
 * Qualifier selecting the Schedulers.single() binding, which runs tasks one after another.
 */
package com.renlabex.common.android.di.data

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SerialScheduler
