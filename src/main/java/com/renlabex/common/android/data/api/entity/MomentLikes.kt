/*
 * Holds a like title, a like count and a boolean value for a moment.
 */
package com.renlabex.common.android.data.api.entity

data class MomentLikes(val title: String, val count: Int, val value: Boolean)
