/*
 * Passes only Optionals that hold a destination point; DestinationPointsMapper uses it to drop an
 * absent fixed destination.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Predicate
import java.util.Optional
import renlabex.ui.PostShowDestinationPoint

internal object PresentDestinationFilter :
    Predicate<Optional<PostShowDestinationPoint>> {

    override fun test(it: Optional<PostShowDestinationPoint>) = it.isPresent
}
