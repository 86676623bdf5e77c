package renlabex.di.data

import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import renlabex.utility.json.Serialization

/**
 * Makes one Gson, built by Serialization, that is shared across the application.
 */
@Module
@InstallIn(SingletonComponent::class)
class JsonModule {

    /**
     * Note that Gson instances should only be instantiated once and reused
     * as much as possible.
     */
    @Provides @Singleton fun provideGson(): Gson = Serialization.gson()
}
