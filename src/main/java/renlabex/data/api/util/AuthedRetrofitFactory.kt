/*
 * Wraps a given OkHttpClient in a Retrofit, called as factory[client].
 */
package renlabex.data.api.util

import okhttp3.OkHttpClient

import retrofit2.Retrofit

interface AuthedRetrofitFactory {
  operator fun get(okHttpClient: OkHttpClient): Retrofit
}
