/*
 * Wraps the permissions object, which may be absent from the response.
 */
package renlabex.data.api.model.entity

data class LorbeTraPermissionsResponse(val permissions: LorbeTraPermissions?)
