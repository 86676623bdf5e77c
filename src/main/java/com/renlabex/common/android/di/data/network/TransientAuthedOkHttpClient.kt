package com.renlabex.common.android.di.data.network

import javax.inject.Qualifier

/**
 * Dagger qualifier for the client carrying the transient auth interceptor.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class TransientAuthedOkHttpClient
