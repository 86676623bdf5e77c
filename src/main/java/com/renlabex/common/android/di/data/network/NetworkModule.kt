/*
 * Wires the HTTP stack for Dagger. A singleton default OkHttpClient is built from multibound
 * interceptor sets, a DNS resolver and fixed timeouts, and a default Retrofit sits on top of it
 * for unauthenticated calls. Authenticated stacks are not singletons: factories derive a client
 * from the default one by appending an AuthenticationService interceptor, wrap it in a Retrofit
 * with the same converters and call adapters, and pass both to ApiImpl. A separate qualified
 * singleton client appends the transient auth interceptor instead.
 */
package com.renlabex.common.android.di.data.network

import android.content.Context
import com.google.gson.Gson
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.api.util.ApiImpl
import com.renlabex.common.android.data.api.util.AuthedOkHttpClientFactory
import com.renlabex.common.android.data.api.util.AuthedRetrofitFactory
import com.renlabex.common.android.data.api.util.GooglePlayProviderInstaller
import com.renlabex.common.android.data.api.util.RestHeaderInterceptor
import com.renlabex.common.android.data.api.util.UnauthedApi
import com.renlabex.common.android.data.api.util.UnauthedApiImpl
import com.renlabex.common.android.data.authentication.AuthenticationService
import com.renlabex.common.android.data.authentication.TransientAuthInterceptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.AcceptsLanguageInterceptor
import com.renlabex.common.android.utility.MultipleLookupDns
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.multibindings.ElementsIntoSet
import dagger.multibindings.IntoSet
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Provides the OkHttp and Retrofit clients and factories.
 */
@Module
class NetworkModule {

    @Provides
    @Singleton
    fun provideHttpCache(@ApplicationContext context: Context): Cache {
        // Disk cache of 10 × 1024 × 1024 = 10,485,760 bytes in the "rest_response_cache"
        // subdirectory of the app cache directory.
        return Cache(File(context.cacheDir, "rest_response_cache"), 10L * 1024L * 1024L)
    }

    @Provides
    @IntoSet
    fun provideRestInterceptor(): Interceptor {
        return RestHeaderInterceptor()
    }

    @Provides
    @IntoSet
    fun provideAcceptsLanguageInterceptor(): Interceptor {
        return AcceptsLanguageInterceptor()
    }

    /** Empty interceptor set contribution. */
    @Provides
    @ElementsIntoSet
    @NetworkInterceptor
    fun providePrimeNetworkInterceptor(): Set<Interceptor> = emptySet()

    /**
     * Singleton, so the transient client and any other injection point share one interceptor over
     * the same SessionService.
     */
    @Provides
    @Singleton
    fun provideTransientAuthInterceptor(
        sessionService: SessionService
    ): TransientAuthInterceptor = TransientAuthInterceptor(sessionService)

    /** DNS resolver used by the OkHttp clients. */
    @Provides
    @Singleton
    fun provideDns(): Dns = MultipleLookupDns()

    /**
     * Singleton; its only consumer here is an otherwise unused parameter of
     * provideDefaultOkHttpClient, which forces Dagger to construct it before the default client is
     * built.
     */
    @Provides
    @Singleton
    fun provideProviderInstaller(
        @ApplicationContext context: Context
    ): GooglePlayProviderInstaller = GooglePlayProviderInstaller(context)

    /**
     * The default (unauthenticated) OkHttpClient. Per-session clients are
     * derived from this via [provideAuthedOkHttpClientFactory].
     */
    @Provides
    @Singleton
    fun provideDefaultOkHttpClient(
        interceptors: @JvmSuppressWildcards Set<Interceptor>,
        @NetworkInterceptor networkInterceptors: @JvmSuppressWildcards Set<Interceptor>,
        dns: Dns,
        @Suppress("UNUSED_PARAMETER") unused: GooglePlayProviderInstaller
    ): OkHttpClient {
        return OkHttpClient.Builder().apply {
            // Application interceptors run once per call, even when the response comes from cache.
            interceptors.forEach { addInterceptor(it) }
            // Network interceptors run for each actual network request, including redirects and
            // retries, and are skipped on cache hits.
            networkInterceptors.forEach { addNetworkInterceptor(it) }

            dns(dns)

            // Only read and write timeouts are raised to 30 s; the connect timeout stays at
            // OkHttp's default of 10 s.
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
        }.build()
    }

    /** Factory adding the per-session auth interceptor to the default client. */
    @Provides
    fun provideAuthedOkHttpClientFactory(defaultOkHttpClient: OkHttpClient): AuthedOkHttpClientFactory =
        object : AuthedOkHttpClientFactory {
            // newBuilder copies the default client's interceptors and settings and shares its
            // connection pool and dispatcher, so the auth interceptor runs after every default
            // application interceptor.
            override fun get(authenticationService: AuthenticationService): OkHttpClient =
                defaultOkHttpClient.newBuilder().apply {
                    addInterceptor(authenticationService)
                }.build()
        }

    /**
     * Built from the same default client, so it inherits the default interceptors, DNS and
     * timeouts, with the transient auth interceptor added last.
     */
    @Provides
    @Singleton
    @TransientAuthedOkHttpClient
    fun provideTransientAuthedOkHttpClient(
        defaultOkHttpClient: OkHttpClient,
        transientAuthInterceptor: TransientAuthInterceptor
    ): OkHttpClient =
        defaultOkHttpClient.newBuilder().apply {
            // Same type as the default client; the qualifier lets Dagger tell the two apart.
            addInterceptor(transientAuthInterceptor)
        }.build()

    /**
     * Retrofit asks converter factories in registration order and uses the first one that accepts
     * the type.
     */
    @Provides
    @IntoSet
    @Singleton
    fun provideGsonConverterFactory(gson: Gson): Converter.Factory =
        GsonConverterFactory.create(gson)

    /**
     * RxJava 1 and RxJava 3 adapters are both registered, so service methods may return either
     * library's types; each adapter declines the other's types.
     */
    @Provides
    @IntoSet
    @Singleton
    fun provideRxJavaCallAdapterFactory(): CallAdapter.Factory =
        RxJavaCallAdapterFactory.create()

    @Provides
    @IntoSet
    @Singleton
    fun provideRxJava3CallAdapterFactory(): CallAdapter.Factory =
        RxJava3CallAdapterFactory.create()

    @Suppress("unused")
    @Provides
    @Singleton
    fun provideDefaultRetrofit(
        okHttpClient: OkHttpClient,
        converters: @JvmSuppressWildcards Set<Converter.Factory>,
        callAdapters: @JvmSuppressWildcards Set<CallAdapter.Factory>
    ): Retrofit = Retrofit.Builder().apply {
        // Retrofit.Builder.baseUrl throws IllegalArgumentException unless the path ends with "/",
        // which also makes relative endpoint paths resolve under v3.
        baseUrl("https://app.example/api/v3/")
        converters.forEach { addConverterFactory(it) }
        callAdapters.forEach { addCallAdapterFactory(it) }
        // The unqualified client is the default one, without any auth interceptor.
        client(okHttpClient)
    }.build()

    /**
     * Not scoped: every get builds a new Retrofit with the same base URL and factories as
     * provideDefaultRetrofit, so the two must be changed together.
     */
    @Provides
    fun provideAuthedRetrofitFactory(
        converters: @JvmSuppressWildcards Set<Converter.Factory>,
        callAdapters: @JvmSuppressWildcards Set<CallAdapter.Factory>
    ): AuthedRetrofitFactory = object : AuthedRetrofitFactory {
        override fun get(okHttpClient: OkHttpClient): Retrofit =
            Retrofit.Builder().apply {
                baseUrl("https://app.example/api/v3/")
                converters.forEach { addConverterFactory(it) }
                callAdapters.forEach { addCallAdapterFactory(it) }
                client(okHttpClient)
            }.build()
    }

    /**
     * Retrofit-backed unauthenticated API, built from the OkHttp client and
     * the Retrofit instance.
     */
    @Provides
    @Singleton
    fun provideUnauthedApi(
        okHttpClient: OkHttpClient,
        retrofit: Retrofit
    ): UnauthedApi = UnauthedApiImpl(okHttpClient, retrofit)

    /**
     * Builds an authed OkHttpClient, a [Retrofit] on top of it and the
     * resulting [Api] for each authentication service.
     */
    @Provides
    fun provideApiFactory(
        authedOkHttpClientFactory: AuthedOkHttpClientFactory,
        authedRetrofitFactory: AuthedRetrofitFactory
    ): Api.Factory = object : Api.Factory {
        // Nothing is cached: each call builds a new OkHttpClient and Retrofit for the given
        // service, though every client shares the default client's connection pool.
        override fun get(authenticationService: AuthenticationService): Api {
            val okHttpClient = authedOkHttpClientFactory.get(authenticationService)
            val retrofit = authedRetrofitFactory.get(okHttpClient)
            // ApiImpl receives the client and the Retrofit built on it, so both reflect the same
            // auth interceptor.
            return ApiImpl(okHttpClient, retrofit)
        }
    }
}
