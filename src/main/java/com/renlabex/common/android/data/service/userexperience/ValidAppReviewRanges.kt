/*
 * Wraps the list of AppReviewRange entries treated as valid.
 */
package com.renlabex.common.android.data.service.userexperience

data class ValidAppReviewRanges(
    val validReviewRanges: List<AppReviewRange>
)
