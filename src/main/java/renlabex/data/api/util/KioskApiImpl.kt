/*
 * Backs KioskApi with a Retrofit; each read of kiosk creates a new Kiosk proxy.
 */
package renlabex.data.api.util

import okhttp3.OkHttpClient

import retrofit2.Retrofit

import renlabex.data.api.Kiosk

internal class KioskApiImpl(
  override val httpClient: OkHttpClient,
  private val retrofit: Retrofit,
) : KioskApi {
  override val kiosk: Kiosk
    get() = retrofit.create(Kiosk::class.java)
}
