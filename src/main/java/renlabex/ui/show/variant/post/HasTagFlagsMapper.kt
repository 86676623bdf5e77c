/*
 * Reduces a pair of flags to one that is true when either is true.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Function
import kotlin.Pair

internal object HasTagFlagsMapper : Function<Pair<Boolean, Boolean>, Boolean> {

    override fun apply(it: Pair<Boolean, Boolean>) = it.first || it.second
}
