/*
 * Dagger qualifier that separates the network-interceptor set from the plain
 * application-interceptor set of the same type.
 */
package com.renlabex.common.android.di.data.network

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class NetworkInterceptor
