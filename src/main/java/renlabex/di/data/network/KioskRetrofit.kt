/*
 * Dagger qualifier that separates the kiosk Retrofit binding from other Retrofit bindings.
 */
package renlabex.di.data.network

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class KioskRetrofit
