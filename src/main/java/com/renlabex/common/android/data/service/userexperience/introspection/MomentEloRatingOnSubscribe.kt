package com.renlabex.common.android.data.service.userexperience.introspection

import com.renlabex.common.android.utility.extension.getWordCount
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe

/**
 * Emits the rating paired with true; the flag is never false here.
 */
class MomentEloRatingOnSubscribe(
  val content: String,
  val mediaCount: Int,
  val maximumElo: Int
) : SingleOnSubscribe<Pair<Int, Boolean>> {

  override fun subscribe(emitter: SingleEmitter<Pair<Int, Boolean>>) {
    if (emitter.isDisposed) return

    /*
      Moments start at 70% of the maximum Elo rating. Media attachments (up to 8) and words of content (up to 50)
      each add up to a further 30%, and the result is capped at the maximum Elo rating.
     */
    val percentMeetingMinimumMediaRequirement = minOf(1.0, (mediaCount / 8.00))
    // Word count is capped at 50 so long content cannot push the words share past 30%.
    val percentMeetingMinimumWordsRequirement = minOf(1.0, (content.getWordCount() / 50.00))

    val basePastMinimumMomentRating = 0.7
    val scaleFactor = 0.3

    // y = min(1, a + b * percentMeetingMinimumMediaRequirement + b * percentMeetingMinimumWordsRequirement)
    // where a is the base rating and b is the share granted for media and for words.
    val momentRating = minOf(1.0,
            percentMeetingMinimumMediaRequirement * scaleFactor +
            basePastMinimumMomentRating +
            percentMeetingMinimumWordsRequirement * scaleFactor)

    // Truncates toward zero, e.g. maximumElo 1000 with 4 media and 0 words gives 0.7 + 0.15 =
    // 0.85, so 850.
    val returnValue = ((maximumElo.toDouble() * momentRating)).toInt()

    emitter.onSuccess(Pair(returnValue, true))
  }
}
