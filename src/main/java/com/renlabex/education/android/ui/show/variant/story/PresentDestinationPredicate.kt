/*
 * Rx predicate that keeps destination Optionals that hold a value, so empty destinations are
 * filtered out of a stream.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.ui.StoryShowDestinationPoint
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.functions.Predicate

internal object PresentDestinationPredicate :
    Predicate<Optional<StoryShowDestinationPoint>> {

    override fun test(destination: Optional<StoryShowDestinationPoint>): Boolean = destination.isPresent

}
