/*
 * Dagger qualifier for the Interceptor set that receives the user-agent interceptor.
 */
package renlabex.di.data.network

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class FullInterceptor
