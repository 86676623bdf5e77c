/*
 * Bundles rating and review state, each defaulting to its class's default constructor.
 */
package com.renlabex.common.android.data.service.userexperience

data class UserExperienceStorage(
    val elox: EloxValue = EloxValue(),
    val review: AppReviewValue = AppReviewValue()
)
