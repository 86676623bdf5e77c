/*
 * Holds one nullable publish flag; getDefault returns it set to false.
 */
package com.renlabex.common.android.data.api.entity

data class CentreStoryPermissions(
    val publish: Boolean?
) {
    companion object {
        fun getDefault(): CentreStoryPermissions {
            return CentreStoryPermissions(
                false
            )
        }
    }
}
