package renlabex.data.service.userexperience

import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

/**
 * The qFactor scales the change, so a loss moves the rating three times as much as a win.
 */
enum class EloxRating(private val qFactor: Double) {
    Win(0.1),
    Loss(0.3);

    // Expected probability of the current player beating the opponent
    fun expectedOutcome(currentRating: Int, opponentScore: Int) = 1.0 / (1.0 + 10.0.pow((opponentScore - currentRating) / 400.0))

    // Rating change scaled by the rating gap, the Q-Factor and the outcome weighting
    fun ratingDelta(currentRating: Int, opponentScore: Int, expectedOutcome: Double): Double {
        val quotientResult = when (this) {
            Win -> 1 - expectedOutcome
            Loss -> expectedOutcome
        }

        // Example win: 800 against 1000 gives 200 × 0.1 × 0.76 ≈ 15.2. Example loss: 800 against
        // 600 gives −200 × 0.3 × 0.76 ≈ −45.6.
        return (opponentScore - currentRating) * qFactor * quotientResult
    }

    fun constrainNewRating(currentRating: Int, opponentScore: Int, ratingDelta: Double): Int {
        // toInt truncates toward zero, so 15.2 becomes 15 and −45.6 becomes −45.
        val newRating = currentRating + ratingDelta.toInt()

        return when (this) {
            Win -> {
                // Win should never result in a decreased rating
                val adjustedRating = max(currentRating + 10, newRating)
                // Only a win against a higher rated opponent changes the rating, moving towards theirs without over shooting
                if (opponentScore > currentRating) {
                    // Example: a rating of 815 is kept, and nothing goes past 1000.
                    if (adjustedRating >= opponentScore) opponentScore else adjustedRating
                } else {
                    currentRating
                }
            }
            Loss -> {
                // Loss should never result in a increased rating
                val adjustedRating = min(currentRating - 10, newRating)
                // Only a loss against a lower rated opponent changes the rating, moving towards theirs without under shooting
                if (opponentScore < currentRating) {
                    // Example: a rating of 755 is kept, and nothing goes below 600.
                    if (adjustedRating <= opponentScore) opponentScore else adjustedRating
                } else {
                    currentRating
                }
            }
        }
    }
}
