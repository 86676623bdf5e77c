/*
 * Kiosk login result: a non-null contact paired with user-response meta.
 */
package renlabex.data.api.model.response

import renlabex.data.api.model.Contact

data class KioskLoginResponse(val contact: Contact, val meta: UserResponse.Meta)
