/*
 * Holds a date range bounded by the from and to dates.
 */
package com.renlabex.common.android.data.service.userexperience

import java.util.Date

data class AppReviewRange(
    val from: Date,
    val to: Date
)
