package com.renlabex.common.android.di.data

import javax.inject.Qualifier

/**
 * Qualifies scoped instances of IO Dagger [schedulers][io.reactivex.rxjava3.core.Scheduler]
 * that can be injected into other classes.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IOScheduler
