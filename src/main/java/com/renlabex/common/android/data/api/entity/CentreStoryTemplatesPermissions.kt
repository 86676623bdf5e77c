/*
 * Holds one nullable available flag read by Gson; getDefault returns it set to false.
 */
package com.renlabex.common.android.data.api.entity

data class CentreStoryTemplatesPermissions(
    val available: Boolean?
) {
    companion object {
        fun getDefault(): CentreStoryTemplatesPermissions {
            return CentreStoryTemplatesPermissions(
                false
            )
        }
    }
}
