/*
 * Exposes a Kiosk service and its OkHttp client; the nested Factory builds one from an
 * AuthenticationService.
 */
package renlabex.data.api.util

import okhttp3.OkHttpClient

import renlabex.data.api.Kiosk
import renlabex.data.authentication.AuthenticationService

interface KioskApi {
  val httpClient: OkHttpClient
  val kiosk: Kiosk

  interface Factory {
    operator fun get(authenticationService: AuthenticationService): KioskApi
  }
}
