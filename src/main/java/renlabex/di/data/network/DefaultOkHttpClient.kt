/*
 * Dagger qualifier that separates the default OkHttpClient binding from other OkHttpClient
 * bindings.
 */
package renlabex.di.data.network

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DefaultOkHttpClient
