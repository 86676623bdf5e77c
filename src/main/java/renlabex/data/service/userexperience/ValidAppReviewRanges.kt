/*
 * Wraps the list of app-review ranges, kept in the order given.
 */
package renlabex.data.service.userexperience

data class ValidAppReviewRanges(
  val validReviewRanges: List<AppReviewRange>
)
