/*
 * Nests the revoke fields under a device key; the flat constructor builds the inner object.
 */
package renlabex.data.api.entity

data class DevicesRevokeRequestBody(val device: DevicesRevokeRequestBodyInner) {
    constructor(userId: String?, token: String) : this(
        DevicesRevokeRequestBodyInner(
            userId,
            token
        )
    )
}
