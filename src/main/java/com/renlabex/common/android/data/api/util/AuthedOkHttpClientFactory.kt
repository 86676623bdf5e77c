/*
 * Contract for building an OkHttpClient whose requests pass through a given AuthenticationService.
 */
package com.renlabex.common.android.data.api.util

import com.renlabex.common.android.data.authentication.AuthenticationService
import okhttp3.OkHttpClient

internal interface AuthedOkHttpClientFactory {
    fun get(authenticationService: AuthenticationService): OkHttpClient
}
