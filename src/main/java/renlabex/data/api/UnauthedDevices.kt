/*
 * Revokes a device token with a DELETE that carries the token as a query parameter.
 */
package renlabex.data.api

import io.reactivex.rxjava3.core.Completable
import retrofit2.http.DELETE
import retrofit2.http.Query

interface UnauthedDevices {
    /**
     * encoded = true tells Retrofit the name and token are already encoded, so it puts them into
     * the URL without percent-encoding them again.
     */
    @DELETE("devices/revoke")
    fun delete(@Query(value = "device[device_token]", encoded = true) deviceToken: String): Completable
}
