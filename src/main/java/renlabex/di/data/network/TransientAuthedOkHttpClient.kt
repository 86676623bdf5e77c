/*
 * Marks the OkHttpClient binding that carries the transient authentication interceptor.
 */
package renlabex.di.data.network

import javax.inject.Qualifier

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class TransientAuthedOkHttpClient
