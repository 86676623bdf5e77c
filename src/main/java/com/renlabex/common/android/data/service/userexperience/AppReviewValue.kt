/*
 * Records userIdAsked, dateLastAsked and eloxWhenAsked, each nullable and defaulting to null.
 */
package com.renlabex.common.android.data.service.userexperience

import java.util.Date

data class AppReviewValue(
    val userIdAsked: String? = null,
    val dateLastAsked: Date? = null,
    val eloxWhenAsked: Int? = null
)
