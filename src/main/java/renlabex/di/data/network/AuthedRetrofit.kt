/*
 * Dagger qualifier that separates the authenticated Retrofit binding from other Retrofit bindings.
 */
package renlabex.di.data.network

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AuthedRetrofit
