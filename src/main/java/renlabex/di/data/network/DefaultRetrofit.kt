/*
 * Dagger qualifier that separates the default Retrofit binding from other Retrofit bindings.
 */
package renlabex.di.data.network

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DefaultRetrofit
