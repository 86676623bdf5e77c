/*
 * Kiosk children list paired with user-response meta, outside the ApiResponse hierarchy.
 */
package renlabex.data.api.model.response

import renlabex.data.api.KioskChild

data class ChildListResponse(val children: List<KioskChild>, val meta: UserResponse.Meta)
