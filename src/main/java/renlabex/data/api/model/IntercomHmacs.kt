/*
 * Holds optional Intercom HMAC strings, one per mobile platform.
 */
package renlabex.data.api.model

data class IntercomHmacs(val androidHmac: String?, val iosHmac: String?) : Model()
