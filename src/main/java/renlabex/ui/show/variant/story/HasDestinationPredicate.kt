/*
 * Passes an optional destination through only when it holds a value, so empty destinations are
 * dropped from a stream.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Predicate
import java.util.Optional
import renlabex.ui.StoryShowDestinationPoint

internal object HasDestinationPredicate : Predicate<Optional<StoryShowDestinationPoint>> {
    override fun test(it: Optional<StoryShowDestinationPoint>): Boolean {
        return it.isPresent
    }
}
