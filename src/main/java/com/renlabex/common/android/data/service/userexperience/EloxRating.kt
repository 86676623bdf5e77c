package com.renlabex.common.android.data.service.userexperience

import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

/**
 * The results of an elox competition.
 *
 * Used to calculate the new rating for a participant.
 *
 * During a competition we can measure whether the user has exceeded the
 * expectation of their rating or not.
 */
enum class EloxRating(private val qFactor: Double) {

    /**
     * We Won!
     *
     * Adjust the user's rating accordingly.
     */
    Win(0.1),

    /**
     * We lost. Poor user!
     */
    Loss(qFactor = 0.3);

    /**
     * Calculate the expected outcome given the current user's score.
     *
     * @param currentRating to use to predict the opponent's score. Users should generally
     * be within a max range of 400 for any prediction to be close to reality.
     */
    fun expectedOutcome(currentRating: Int, opponentScore: Int): Double {
        // Standard logistic form: equal ratings give exponent 0 and an outcome of 0.5; an opponent
        // 400 higher gives 1/(10+1), about 0.09.
        val exponent = (opponentScore - currentRating) / 400.0
        val denominator = 10.0.pow(exponent) + 1
        return 1 / denominator
    }

    /**
     * Calculate the change to the user's rating.
     *
     * Given a user's current rating and factoring in an expected outcome, we can
     * predict the most likely deviation from that current rating.
     */
    fun ratingDelta(currentRating: Int, opponentScore: Int, expectedOutcome: Double): Double {
        // Sign follows the opponent: above us gives a positive delta, below gives a negative one.
        val difference = opponentScore - currentRating
        val scalingAmount = when (this) {
            // Example: current 1000, opponent 1200, expected about 0.24 gives 200*0.1*0.76, about
            // 15.
            Win -> difference * qFactor * (1 - expectedOutcome)
            // Example: current 1200, opponent 1000, expected about 0.76 gives -200*0.3*0.76, about
            // -45.
            Loss -> difference * qFactor * expectedOutcome
        }
        return scalingAmount
    }

    fun constrainNewRating(currentRating: Int, opponentScore: Int, ratingDelta: Double): Int {
        // toInt truncates toward zero, so 15.2 becomes 15 and -45.6 becomes -45.
        val unconstrainedNewRating: Int = ratingDelta.toInt() + currentRating

        return when (this) {
            Win -> {
                // a win cannot lose rating
                val lowestPossibleNewRating = currentRating + 10 // reasonable minimum bump value

                // depending on your rating, there will be a ceiling and a floor, i.e. if you decide
                // that a minimum value should be 10 points then it your score should never exceed
                // the other person
                val minWinValue = max(lowestPossibleNewRating, unconstrainedNewRating)

                // Example: current 1000, opponent 1200, delta 15 gives 1015; delta 5 is lifted to
                // 1010; a result of 1200 or more is capped at 1200.
                if (opponentScore <= currentRating) {
                    // tour de force victory where the other person is 'less' than us anyway
                    // a win (in general) will never push a user closer to their opponent score
                    currentRating
                } else if (minWinValue >= opponentScore) {
                    // constrained by ceiling, cap victory
                    opponentScore
                } else {
                    return minWinValue
                }
            }

            Loss -> {
                // you cannot gain points when you lose
                val highestPossibleNewRating = currentRating - 10

                // depending on your rating, there will be a ceiling and a floor, i.e. if your rating
                // is 1100 and you decide that the lowest drop should be 10 points, then it your score
                // should never exceed the other person
                val maxLossValue = min(highestPossibleNewRating, unconstrainedNewRating)

                // Example: current 1200, opponent 1000, delta -45 gives 1155; delta -5 is pushed
                // to 1190; a result of 1000 or less is floored at 1000.
                if (opponentScore >= currentRating) {
                    // expected loss where the other person is 'greater' than us anyway
                    // a loss (in general) will never push a user closer to their opponent score
                    currentRating
                } else if (maxLossValue <= opponentScore) {
                    // constrained by floor, lowest possible loss, which is a greater loss that most
                    // unconstrained values
                    opponentScore
                } else {
                    maxLossValue
                }
            }
        }
    }
}
