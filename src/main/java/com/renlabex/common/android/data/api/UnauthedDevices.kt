/*
 * Revokes a device token. Because encoded is true, Retrofit inserts the token as given, so callers
 * must pass it already URL-encoded.
 */
package com.renlabex.common.android.data.api

import io.reactivex.rxjava3.core.Completable
import retrofit2.http.DELETE
import retrofit2.http.Query

interface UnauthedDevices {
    @DELETE("devices/revoke")
    fun delete(
        @Query("device[device_token]", encoded = true) deviceToken: String
    ): Completable
}
