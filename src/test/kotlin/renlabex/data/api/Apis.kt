/*
 * Builds the app's network stack for tests outside dependency injection. A test calls the three
 * functions in order. unauthed builds a fresh OkHttp client and Retrofit from NetworkModule. logIn
 * then uses that Api for a password grant and keeps the credential in memory. authed then puts
 * SessionModule's authentication service over the unauthenticated client to give a session Api.
 */
package renlabex.data.api

import com.jakewharton.rxrelay3.BehaviorRelay
import java.util.Optional
import org.robolectric.RuntimeEnvironment
import renlabex.data.api.model.OAuthCredential
import renlabex.data.api.model.request.oauth.OAuthPasswordRequest
import renlabex.data.api.util.Api
import renlabex.data.api.util.GooglePlayProviderInstaller
import renlabex.data.api.util.UnauthedApi
import renlabex.data.persistence.MutableObjectValue
import renlabex.data.persistence.MutableValue
import renlabex.di.data.JsonModule
import renlabex.di.data.SessionModule
import renlabex.di.data.network.MultipleLookupDns
import renlabex.di.data.network.NetworkModule

/** The app's Retrofit interfaces, wired by its own modules (NetworkModule, SessionModule) as the component wires them. */
object Apis {
    /**
     * One module and one Gson are shared across calls, while each call still builds its own
     * clients.
     */
    private val network = NetworkModule()
    private val gson = JsonModule().provideGson()

    fun unauthed(): UnauthedApi {
        // Uses the same interceptors, DNS lookup and provider installer that the app's modules
        // provide, built anew for each call.
        val client = network.provideDefaultOkHttpClient(
            setOf(network.provideRestInterceptor(), network.provideAcceptsLanguageInterceptor(), network.provideServerOverrideInterceptor()),
            network.providePrimeNetworkInterceptor(), MultipleLookupDns(), GooglePlayProviderInstaller(RuntimeEnvironment.getApplication())
        )
        val converters = setOf(network.provideGsonConverterFactory(gson))
        val adapters = setOf(network.provideRxJava3CallAdapterFactory())
        return network.provideUnauthedApi(client, network.provideDefaultRetrofit(client, converters, adapters))
    }

    /** A session's Api (its OAuthAuthenticationService over [credential]); [destroySession] is called when it ends the session. */
    fun authed(unauthed: UnauthedApi, credential: MutableObjectValue<OAuthCredential>, destroySession: () -> Unit = {}): Api {
        // The unauthenticated client is passed as the base for the authenticated client factory.
        val client = unauthed.httpClient
        // The service works on the caller's credential value, which the OAuth tests see change
        // after a refresh and empty after a refused one.
        val authentication = SessionModule.provideAuthenticationServiceFactory(unauthed).get(credential, destroySession)
        val converters = setOf(network.provideGsonConverterFactory(gson))
        val adapters = setOf(network.provideRxJava3CallAdapterFactory())
        return network.provideApiFactory(network.provideAuthedOkHttpClientFactory(client), network.provideAuthedRetrofitFactory(converters, adapters))
            .get(authentication)
    }

    /** The password grant for [email], as LoginService asks it, kept in a credential value as the session keeps it. */
    fun logIn(unauthed: UnauthedApi, email: String = "educator@example.com", password: String = "password1"): MutableObjectValue<OAuthCredential> {
        // blockingFirst throws if the server refuses the grant, so a wrong password fails here and
        // no credential is returned.
        val response = unauthed.oauth.authorizePassword(OAuthPasswordRequest(email, password, "id", "secret", "name")).blockingFirst()
        // The credential's JSON text lives only in memory and is gone when the test process ends.
        return MutableObjectValue<OAuthCredential>(gson, MemoryValue()).apply { value = response.asCredential() }
    }

    /**
     * A MutableValue over a BehaviorRelay. It starts with an empty Optional, so value is null
     * until it is set, and setting null stores an empty Optional again.
     */
    private class MemoryValue : MutableValue<String> {
        private val relay = BehaviorRelay.createDefault(Optional.empty<String>())
        /**
         * Exposing the relay gives each subscriber the current Optional at once, then every later
         * change.
         */
        override val valueObservable = relay
        override var value: String?
            get() = relay.value!!.orElse(null)
            set(value) = relay.accept(Optional.ofNullable(value))
    }
}
