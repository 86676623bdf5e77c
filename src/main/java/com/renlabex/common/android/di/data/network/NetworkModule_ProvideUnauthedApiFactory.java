/*
 * Builds the UnauthedApi through NetworkModule.provideUnauthedApi, which receives both an
 * OkHttpClient and a Retrofit instance. get resolves the client provider and then the Retrofit
 * provider, in that order, and passes both to the module. The constructor and create only store
 * the providers, so nothing is resolved until get runs.
 */
package com.renlabex.common.android.di.data.network;

import com.renlabex.common.android.data.api.util.UnauthedApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideUnauthedApiFactory 
		implements Factory<UnauthedApi> {
	private final NetworkModule module;

	/**
	 * Resolved before the Retrofit provider on each get call.
	 */
	private final Provider<OkHttpClient> okHttpClientProvider;

	private final Provider<Retrofit> retrofitProvider;

	public NetworkModule_ProvideUnauthedApiFactory(
	    NetworkModule module,
	    Provider<OkHttpClient> okHttpClientProvider,
	    Provider<Retrofit> retrofitProvider) {
		this.module = module;
		this.okHttpClientProvider = okHttpClientProvider;
		this.retrofitProvider = retrofitProvider;
	}

	@Override
	public UnauthedApi get() {
		return provideUnauthedApi(
		    module, okHttpClientProvider.get(), retrofitProvider.get());
	}

	public static NetworkModule_ProvideUnauthedApiFactory create(
	    NetworkModule module,
	    Provider<OkHttpClient> okHttpClientProvider,
	    Provider<Retrofit> retrofitProvider) {
		return new NetworkModule_ProvideUnauthedApiFactory(
		    module, okHttpClientProvider, retrofitProvider);
	}

	public static UnauthedApi provideUnauthedApi(
	    NetworkModule instance, OkHttpClient okHttpClient, Retrofit retrofit) {
		// Throws when the module returns null instead of an API object.
		return Preconditions.checkNotNullFromProvides(
		    instance.provideUnauthedApi(okHttpClient, retrofit));
	}
}
