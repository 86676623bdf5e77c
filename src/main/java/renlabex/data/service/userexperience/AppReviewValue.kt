/*
 * Holds user id, last-asked date and elox value, each defaulting to null.
 */
package renlabex.data.service.userexperience

import java.util.Date

data class AppReviewValue(val userIdAsked: String? = null, val dateLastAsked: Date? = null, val eloxWhenAsked: Int? = null)
