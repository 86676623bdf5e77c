/*
 * Plain holder for an optional title, a count and a boolean value.
 */
package com.renlabex.common.android.data.api.entity

data class Likes(val title: String?, val count: Int, val value: Boolean)
