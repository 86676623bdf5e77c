/*
 * Holds an immutable from and to date pair, compared by value.
 */
package renlabex.data.service.userexperience

import java.util.Date

data class AppReviewRange(val from: Date, val to: Date)
