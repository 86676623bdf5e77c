/*
 * Pairs a phone string with a PIN string for a login request.
 */
package renlabex.data.api.model.request

data class KioskLoginRequest(
    val phone: String,
    val pin: String
)
