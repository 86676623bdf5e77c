/*
 * Holds one nullable create flag, read by Gson under its own name; getDefault sets it to false.
 */
package com.renlabex.common.android.data.api.entity

data class CentreCommunityPostPermissions(
    val create: Boolean?
) {
    companion object {
        fun getDefault(): CentreCommunityPostPermissions {
            return CentreCommunityPostPermissions(
                false
            )
        }
    }
}
