package renlabex.ui.media.show

import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import dagger.Provides
import okhttp3.OkHttpClient

/**
 * Dagger module that supplies a Media3 HTTP data-source factory, backed by the injected
 * OkHttpClient.
 */
@dagger.Module
class MediaShowModule {

    @Provides
    fun provideHttpDataSourceFactory(okHttpClient: OkHttpClient): HttpDataSource.Factory =
        OkHttpDataSource.Factory(okHttpClient)
}
