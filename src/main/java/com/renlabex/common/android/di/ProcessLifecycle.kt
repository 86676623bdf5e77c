package com.renlabex.common.android.di

import javax.inject.Qualifier

/**
 * Qualifies scoped instances of Dagger classes that can be injected into other classes.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ProcessLifecycle
