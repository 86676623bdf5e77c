/*
 * Dagger module supplying a media3 HTTP data source factory that makes its requests through the
 * injected OkHttpClient.
 */
package com.renlabex.education.android.ui.media.show

import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient

@Module
class MediaShowModule {

    @Provides
    fun provideHttpDataSourceFactory(okHttpClient: OkHttpClient): HttpDataSource.Factory {
        return OkHttpDataSource.Factory(okHttpClient)
    }
}
