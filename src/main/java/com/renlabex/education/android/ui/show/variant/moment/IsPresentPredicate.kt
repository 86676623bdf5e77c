/*
 * Rx predicate that keeps only non-empty optional destinations. ScrollToDestinationFunction uses
 * it to drop a show type that has no initial destination.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.ui.MomentShowDestinationPoint
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.functions.Predicate

internal object IsPresentPredicate : Predicate<Optional<MomentShowDestinationPoint>> {
    override fun test(it: Optional<MomentShowDestinationPoint>) = it.isPresent
}
