/*
 * Groups the rating value and the app-review value, each defaulting to a new instance.
 */
package renlabex.data.service.userexperience

data class UserExperienceStorage(
    val elox: EloxValue = EloxValue(),
    val review: AppReviewValue = AppReviewValue()
)
