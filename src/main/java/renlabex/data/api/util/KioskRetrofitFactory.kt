/*
 * Wraps an OkHttpClient in a Retrofit, separate from AuthedRetrofitFactory.
 */
package renlabex.data.api.util

import okhttp3.OkHttpClient

import retrofit2.Retrofit

interface KioskRetrofitFactory {
  operator fun get(okHttpClient: OkHttpClient): Retrofit
}
