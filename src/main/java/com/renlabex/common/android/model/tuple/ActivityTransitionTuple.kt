/*
 * Names the four animation resources of an activity transition held in a Tuple4: first and second
 * are the enter and exit animations on appearance, third and fourth those on dismissal, in
 * constructor order.
 */
package com.renlabex.common.android.model.tuple

import androidx.annotation.AnimRes

class ActivityTransitionTuple(
    appearanceEnterAnim: Int,
    appearanceExitAnim: Int,
    dismissalEnterAnim: Int,
    dismissalExitAnim: Int,
) : Tuple4<Int, Int, Int, Int>(
    appearanceEnterAnim,
    appearanceExitAnim,
    dismissalEnterAnim,
    dismissalExitAnim,
) {

    @get:AnimRes
    val appearanceEnterAnimation: Int?
        get() = first

    @get:AnimRes
    val appearanceExitAnimation: Int
        get() = second

    @get:AnimRes
    val dismissalEnterAnimation: Int
        get() = third

    @get:AnimRes
    val dismissalExitAnimation: Int
        get() = fourth

}
