/*
 * Dagger qualifier for the default OkHttp client binding; BINARY retention keeps it in class files
 * but hides it from reflection.
 */
package com.renlabex.common.android.di.data.network

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DefaultOkHttpClient
