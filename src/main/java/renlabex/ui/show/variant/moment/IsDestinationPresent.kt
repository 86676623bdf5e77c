/*
 * Works as an RxJava filter that lets through only Optional destination points holding a value,
 * dropping empty ones.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Predicate
import java.util.Optional
import renlabex.ui.MomentShowDestinationPoint

internal object IsDestinationPresent : Predicate<Optional<MomentShowDestinationPoint>> {
    override fun test(it: Optional<MomentShowDestinationPoint>) = it.isPresent
}
