/*
 * Pairs an integer rating, 800 by default, with a version, 0 by default.
 */
package com.renlabex.common.android.data.service.userexperience

data class EloxValue(
    val rating: Int = 800,
    val version: Int = 0
)
