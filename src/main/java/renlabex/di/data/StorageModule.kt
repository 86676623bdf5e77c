/*
 * Hilt module that supplies the app's stores as singletons in the application component. Each
 * provider builds its store from the application context and the shared Gson, except the remote
 * config store, which takes only Gson. Sessions get a factory rather than a store. The factory is
 * the singleton, and each get call builds a new SessionStoreImpl for the given session ID.
 */
package renlabex.di.data

import android.content.Context
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import renlabex.data.persistence.remoteconfig.RemoteConfigurableStore
import renlabex.data.persistence.remoteconfig.RemoteConfigurableStoreImpl
import renlabex.data.persistence.secure.SecureStore
import renlabex.data.persistence.secure.SecureStoreImpl
import renlabex.data.persistence.sharedpreferences.SessionStore
import renlabex.data.persistence.sharedpreferences.SessionStoreImpl
import renlabex.data.persistence.sharedpreferences.SharedPreferenceStore
import renlabex.data.persistence.sharedpreferences.SharedPreferenceStoreImpl

/**
 * The app's key-value stores: the encrypted store, the per-session stores, the app-wide
 * preferences and the remote config values, one instance each for the application.
 */
@Module
@InstallIn(SingletonComponent::class)
class StorageModule {

    /**
     * The qualifier supplies the application Context, which matches a store that lives as long as
     * the singleton component.
     */
    @Provides
    @Singleton
    fun provideSecureStore(@ApplicationContext context: Context, gson: Gson): SecureStore =
        SecureStoreImpl(context, gson)

    @Provides
    @Singleton
    fun provideSessionStoreFactory(@ApplicationContext context: Context, gson: Gson): SessionStore.Factory =
        object : SessionStore.Factory {
            // Nothing is cached: two calls with the same ID yield two separate SessionStoreImpl
            // objects.
            override fun get(sessionId: String): SessionStore = SessionStoreImpl(context, gson, sessionId)
        }

    @Provides
    @Singleton
    fun provideSharedPreferenceStore(@ApplicationContext context: Context, gson: Gson): SharedPreferenceStore =
        SharedPreferenceStoreImpl(context, gson)

    @Provides
    @Singleton
    fun provideRemoteConfigurableStore(gson: Gson): RemoteConfigurableStore =
        RemoteConfigurableStoreImpl(gson)
}
