/*
 * Flags whether community posts may be created; the default denies creation.
 */
package renlabex.data.api.entity

data class CentreCommunityPostPermissions(val create: Boolean?) {
    companion object {
        val default get() = CentreCommunityPostPermissions(
            false
        )
    }
}
