/*
 * Dagger qualifier for the authenticated OkHttpClient that Glide image loading uses.
 */
package renlabex.di.data.network

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AuthedOkHttpClient
