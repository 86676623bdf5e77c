/*
 * Groups four services and an OkHttp client; unlike Api and KioskApi, it has no Factory taking an
 * AuthenticationService.
 */
package renlabex.data.api.util

import okhttp3.OkHttpClient

import renlabex.data.api.Aws
import renlabex.data.api.OAuth
import renlabex.data.api.UnauthedDevices
import renlabex.data.api.UnauthedUsers

interface UnauthedApi {

  val aws: Aws

  val devices: UnauthedDevices

  val httpClient: OkHttpClient

  val users: UnauthedUsers

  val oauth: OAuth
}
