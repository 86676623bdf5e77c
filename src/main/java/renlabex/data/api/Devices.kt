/*
 * Declares two POST endpoints: one registers a device and one requests a test notification. Both
 * complete with no body.
 */
package renlabex.data.api

import io.reactivex.rxjava3.core.Completable
import retrofit2.http.Body
import retrofit2.http.POST
import renlabex.data.api.entity.DevicesRegistrationRequestBody
import renlabex.data.api.entity.DevicesTestNotificationRequestBody

interface Devices {

    @POST("devices")
    fun register(@Body body: DevicesRegistrationRequestBody): Completable

    @POST("devices/test")
    fun test(@Body body: DevicesTestNotificationRequestBody): Completable
}
