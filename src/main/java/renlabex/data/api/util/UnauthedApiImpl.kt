/*
 * Backs UnauthedApi the same way ApiImpl backs Api: each getter calls retrofit.create, so every
 * read returns a new proxy.
 */
package renlabex.data.api.util

import okhttp3.OkHttpClient

import retrofit2.Retrofit

import renlabex.data.api.Aws
import renlabex.data.api.OAuth
import renlabex.data.api.UnauthedDevices
import renlabex.data.api.UnauthedUsers

internal class UnauthedApiImpl(
  override val httpClient: OkHttpClient,
  private val retrofit: Retrofit,
) : UnauthedApi {

  override val aws: Aws
    get() = retrofit.create(Aws::class.java)

  /**
   * Named devices but typed UnauthedDevices, so it is a different interface from Api.devices.
   */
  override val devices: UnauthedDevices
    get() = retrofit.create(UnauthedDevices::class.java)

  override val users: UnauthedUsers
    get() = retrofit.create(UnauthedUsers::class.java)

    override val oauth: OAuth
    get() = retrofit.create(OAuth::class.java)
}
