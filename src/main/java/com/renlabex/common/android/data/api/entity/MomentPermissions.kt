/*
 * Permission flags for a moment, each nullable, with a companion default.
 */
package com.renlabex.common.android.data.api.entity

data class MomentPermissions(val edit: Boolean?, val delete: Boolean?, val like: Boolean?, val comment: MomentCanCommentPermissions?) {
    companion object {
        /**
         * The default sets edit, delete and like to false and takes the comment default.
         */
        val default = MomentPermissions(false, false, false, MomentCanCommentPermissions.default)
    }
}
