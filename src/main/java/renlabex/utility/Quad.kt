package renlabex.utility

import java.io.Serializable

/**
 * Four values together, like [Pair] and [Triple]; destructures in the order given.
 */
data class Quad<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
) : Serializable {
    override fun toString(): String = "($first, $second, $third, $fourth)"
}
