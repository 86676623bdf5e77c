/*
 * Wraps one nullable CentrePermissions value, so callers must handle null.
 */
package centre.data

import renlabex.data.api.entity.CentrePermissions

data class Permissions(
    val permissions: CentrePermissions?,
)
