/*
 * Contract for building a Retrofit on top of a given OkHttpClient.
 */
package com.renlabex.common.android.data.api.util

import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal interface AuthedRetrofitFactory {
    fun get(okHttpClient: OkHttpClient): Retrofit
}
