/*
 * Wraps the device registration fields in an outer object so that Gson nests them under a device
 * key.
 */
package renlabex.data.api.entity

data class DevicesRegistrationRequestBody(val device: DevicesRegistrationRequestBodyInner) {
    /**
     * Takes the fields flat and builds the inner object in the same order.
     */
    constructor(
        token: String,
        platform: String,
        sku: String,
        locale: String,
        version: String,
        timeZone: String,
        sharedRegistration: Boolean
    ) : this(DevicesRegistrationRequestBodyInner(
        token,
        platform,
        sku,
        locale,
        version,
        timeZone,
        sharedRegistration
    ))
}
