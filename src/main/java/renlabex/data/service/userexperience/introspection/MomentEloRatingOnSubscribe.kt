/*
 * Computes a moment's rating from its media count and word count when a Single subscribes, and
 * emits it with a true flag.
 */
package renlabex.data.service.userexperience.introspection

import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import renlabex.utility.extension.wordCount
import kotlin.math.min

class MomentEloRatingOnSubscribe(
    val content: String,
    val mediaCount: Int,
    val maximumElo: Int
) : SingleOnSubscribe<Pair<Int, Boolean>> {

    override fun subscribe(emitter: SingleEmitter<Pair<Int, Boolean>>) {
        if (emitter.isDisposed) return

        // Media count is capped at 8, so extra media add nothing.
        val mediaTotal = min(8, mediaCount).toDouble()
        val wordTotal = content.wordCount.toDouble()

        // Starts at 70% of the maximum; media and word count each add up to 30%, capped at 100%.
        val factor = min(1.0, 0.7 +
            (0.3 * min(1.0, mediaTotal / 8)) +
            (0.3 * min(1.0, wordTotal / 50)))

        // toInt truncates toward zero, so fractional ratings round down.
        emitter.onSuccess(Pair((maximumElo * factor).toInt(), true))
    }
}
