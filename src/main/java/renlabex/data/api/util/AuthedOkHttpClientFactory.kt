/*
 * Builds an OkHttpClient for the given AuthenticationService, called as factory[service].
 */
package renlabex.data.api.util

import okhttp3.OkHttpClient

import renlabex.data.authentication.AuthenticationService

interface AuthedOkHttpClientFactory {
  operator fun get(authenticationService: AuthenticationService): OkHttpClient
}
