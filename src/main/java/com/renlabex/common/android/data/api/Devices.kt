/*
 * Declares Retrofit calls that register this device with the backend and ask the backend to send
 * it a test notification. Each call posts a request body and returns a Completable, which reports
 * only success or an error.
 */
package com.renlabex.common.android.data.api

import com.renlabex.common.android.data.api.entity.DevicesRegistrationRequestBody
import com.renlabex.common.android.data.api.entity.DevicesTestNotificationRequestBody
import io.reactivex.rxjava3.core.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface Devices {
    @POST("devices")
    fun register(@Body body: DevicesRegistrationRequestBody): Completable

    @POST("devices/test")
    fun test(@Body body: DevicesTestNotificationRequestBody): Completable
}
