/*
 * Dagger qualifier that separates one group of Interceptor bindings from other groups.
 */
package renlabex.di.data.network

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class NetworkInterceptor
