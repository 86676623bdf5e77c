/*
 * Wires the app's HTTP stack for injection. One singleton OkHttpClient carries the full
 * interceptor set, the network set, a custom Dns and 30-second read and write timeouts. Every
 * other client is derived from it with newBuilder plus one authentication interceptor appended
 * last. Retrofit instances are built from the multibound converter and call-adapter sets, either
 * once for the unqualified client or on demand through factory objects. Api.Factory and
 * KioskApi.Factory chain the client factory into a Retrofit factory, so each get call yields a
 * fresh client and Retrofit for the given AuthenticationService.
 */
package renlabex.di.data.network

import android.content.Context
import com.google.gson.Gson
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
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import renlabex.data.api.util.Api
import renlabex.data.api.util.ApiImpl
import renlabex.data.api.util.AuthedOkHttpClientFactory
import renlabex.data.api.util.AuthedRetrofitFactory
import renlabex.data.api.util.GooglePlayProviderInstaller
import renlabex.data.api.util.KioskApi
import renlabex.data.api.util.KioskApiImpl
import renlabex.data.api.util.KioskRetrofitFactory
import renlabex.data.api.util.RestHeaderInterceptor
import renlabex.data.api.util.UnauthedApi
import renlabex.data.api.util.UnauthedApiImpl
import renlabex.data.authentication.AuthenticationService
import renlabex.data.authentication.KioskTransientAuthInterceptor
import renlabex.data.authentication.TransientAuthInterceptor
import renlabex.data.session.SessionService

@Module
class NetworkModule {
    /**
     * The second Cache argument is the maximum size in bytes, here 10485760 (10 MiB), kept in a
     * subdirectory of the app's cache dir.
     */
    @Provides
    @Singleton
    fun provideHttpCache(@ApplicationContext context: Context): Cache =
        Cache(File(context.cacheDir, "rest_response_cache"), 10485760L)

    @JvmSuppressWildcards
    @Provides
    @IntoSet
    @FullInterceptor
    fun provideRestInterceptor(): Interceptor = RestHeaderInterceptor()

    @JvmSuppressWildcards
    @Provides
    @IntoSet
    @FullInterceptor
    fun provideAcceptsLanguageInterceptor(): Interceptor = AcceptsLanguageInterceptor()

    /**
     * Points the app's hosts at the server named by the renlabex.server system property, if set.
     * It runs before the authentication interceptor each authed client appends, so that one sees
     * the rewritten host.
     */
    @JvmSuppressWildcards
    @Provides
    @IntoSet
    @FullInterceptor
    fun provideServerOverrideInterceptor(): Interceptor = ServerOverrideInterceptor()

    /**
     * Contributes nothing to the network Set<Interceptor> multibinding, so that set can still be
     * requested when no interceptor is bound into it.
     */
    @Provides
    @ElementsIntoSet
    @NetworkInterceptor
    fun providePrimeNetworkInterceptor(): Set<Interceptor> = emptySet()

    /**
     * Scoped as a singleton, so the transient-authed client and every other consumer share one
     * interceptor tied to the session.
     */
    @Provides
    @Singleton
    fun provideTransientAuthInterceptor(sessionService: SessionService): TransientAuthInterceptor = TransientAuthInterceptor(sessionService)

    /**
     * The same singleton instance is also served as AuthenticationService by
     * provideAuthenticationService.
     */
    @Provides
    @Singleton
    fun provideKioskTransientAuthInterceptor(sessionService: SessionService): KioskTransientAuthInterceptor =
        KioskTransientAuthInterceptor(sessionService)

    /**
     * The resolver is set on the default client, and clients made with newBuilder inherit it.
     */
    @Provides
    @Singleton
    fun provideDns(): Dns = MultipleLookupDns()

    @Provides
    @Singleton
    fun provideProviderInstaller(@ApplicationContext context: Context): GooglePlayProviderInstaller = GooglePlayProviderInstaller(context)

    // The provider installer is only requested so that it is created before the client.
    @Provides
    @Singleton
    fun provideDefaultOkHttpClient(
        @FullInterceptor interceptors: Set<@JvmSuppressWildcards Interceptor>,
        @NetworkInterceptor networkInterceptors: Set<@JvmSuppressWildcards Interceptor>,
        dns: Dns,
        unused: GooglePlayProviderInstaller,
    ): OkHttpClient =
        with(OkHttpClient.Builder()) {
            // The full set goes in as application interceptors, the network set as network
            // interceptors.
            interceptors.forEach { addInterceptor(it) }
            networkInterceptors.forEach { addNetworkInterceptor(it) }
            dns(dns)
            // The connect timeout is not set here, so OkHttp's default applies.
            readTimeout(30L, TimeUnit.SECONDS)
            writeTimeout(30L, TimeUnit.SECONDS)
            build()
        }

    /**
     * Unscoped, and each get call builds a new client. Because it starts from the default client's
     * builder, it keeps that client's interceptors, Dns and timeouts. The authentication
     * interceptor is added after them, so it runs after the full set.
     */
    @Provides
    fun provideAuthedOkHttpClientFactory(defaultOkHttpClient: OkHttpClient): AuthedOkHttpClientFactory =
        object : AuthedOkHttpClientFactory {
            override fun get(authenticationService: AuthenticationService): OkHttpClient =
                with(defaultOkHttpClient.newBuilder()) {
                    addInterceptor(authenticationService)
                    build()
                }
        }

    /**
     * The qualifier keeps this binding apart from the unqualified default client. Without it,
     * Dagger would see two OkHttpClient bindings.
     */
    @Provides
    @Singleton
    @TransientAuthedOkHttpClient
    fun provideTransientAuthedOkHttpClient(
        defaultOkHttpClient: OkHttpClient,
        transientAuthInterceptor: TransientAuthInterceptor,
    ): OkHttpClient =
        with(defaultOkHttpClient.newBuilder()) {
            addInterceptor(transientAuthInterceptor)
            build()
        }

    /**
     * Retrofit consults converter factories in the order they were added, and the first one that
     * can handle a type wins.
     */
    @Provides
    @IntoSet
    @Singleton
    fun provideGsonConverterFactory(gson: Gson): Converter.Factory = GsonConverterFactory.create(gson)

    @Provides
    @IntoSet
    @Singleton
    fun provideRxJava3CallAdapterFactory(): CallAdapter.Factory = RxJava3CallAdapterFactory.create()

    /**
     * Uses the unqualified default client, so requests through this Retrofit carry no
     * authentication interceptor.
     */
    @Provides
    @Singleton
    fun provideDefaultRetrofit(
        okHttpClient: OkHttpClient,
        converters: Set<Converter.Factory>,
        callAdapters: Set<CallAdapter.Factory>,
    ): Retrofit =
        with(Retrofit.Builder()) {
            // Retrofit requires the base URL to end in a slash, so relative endpoint paths resolve
            // under the version segment.
            baseUrl("https://app.service.example/api/v3/")
            converters.forEach { addConverterFactory(it) }
            callAdapters.forEach { addCallAdapterFactory(it) }
            client(okHttpClient)
            build()
        }

    /**
     * Unscoped, and each get builds a new Retrofit. Its base URL and adapters match the default
     * Retrofit, but it uses the client passed in.
     */
    @Provides
    fun provideAuthedRetrofitFactory(
        converters: Set<Converter.Factory>,
        callAdapters: Set<CallAdapter.Factory>,
    ): AuthedRetrofitFactory =
        object : AuthedRetrofitFactory {
            override fun get(okHttpClient: OkHttpClient): Retrofit =
                with(Retrofit.Builder()) {
                    baseUrl("https://app.service.example/api/v3/")
                    converters.forEach { addConverterFactory(it) }
                    callAdapters.forEach { addCallAdapterFactory(it) }
                    client(okHttpClient)
                    build()
                }
        }

    @Provides
    fun provideKioskRetrofitFactory(
        converters: Set<Converter.Factory>,
        callAdapters: Set<CallAdapter.Factory>,
    ): KioskRetrofitFactory =
        object : KioskRetrofitFactory {
            override fun get(okHttpClient: OkHttpClient): Retrofit =
                with(Retrofit.Builder()) {
                    // Differs from the other builders only in the API version segment of the base
                    // URL.
                    baseUrl("https://app.service.example/api/v4/")
                    converters.forEach { addConverterFactory(it) }
                    callAdapters.forEach { addCallAdapterFactory(it) }
                    client(okHttpClient)
                    build()
                }
        }

    /**
     * Both arguments are the unqualified defaults, so this API works without authentication.
     */
    @Provides
    @Singleton
    fun provideUnauthedApi(
        okHttpClient: OkHttpClient,
        retrofit: Retrofit,
    ): UnauthedApi = UnauthedApiImpl(okHttpClient, retrofit)

    /**
     * Binds the interface to the kiosk interceptor, so anything injecting AuthenticationService
     * gets that same singleton.
     */
    @Provides
    @Singleton
    fun provideAuthenticationService(
        kioskTransientAuthInterceptor: KioskTransientAuthInterceptor,
    ): AuthenticationService = kioskTransientAuthInterceptor

    @Provides
    fun provideApiFactory(
        authedOkHttpClientFactory: AuthedOkHttpClientFactory,
        authedRetrofitFactory: AuthedRetrofitFactory,
    ): Api.Factory =
        object : Api.Factory {
            // The one client built here goes both into ApiImpl and into its Retrofit, so both
            // share the same authentication interceptor.
            override fun get(authenticationService: AuthenticationService): Api =
                with(authedOkHttpClientFactory.get(authenticationService)) {
                    ApiImpl(this, authedRetrofitFactory.get(this))
                }
        }

    @Provides
    fun provideKioskApiFactory(
        authedOkHttpClientFactory: AuthedOkHttpClientFactory,
        kioskRetrofitFactory: KioskRetrofitFactory,
    ): KioskApi.Factory =
        object : KioskApi.Factory {
            // Same pattern as Api.Factory, but the Retrofit comes from the kiosk factory and its
            // other API version.
            override fun get(authenticationService: AuthenticationService): KioskApi =
                with(authedOkHttpClientFactory.get(authenticationService)) {
                    KioskApiImpl(this, kioskRetrofitFactory.get(this))
                }
        }
}
