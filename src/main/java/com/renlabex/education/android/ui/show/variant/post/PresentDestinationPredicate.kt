/*
 * Passes only present Optional destinations. ScrollToDestinationMapper uses it to drop the show
 * type's destination when that destination is empty.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.ui.PostShowDestinationPoint
import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.functions.Predicate

internal object PresentDestinationPredicate : Predicate<Optional<PostShowDestinationPoint>> {
    override fun test(it: Optional<PostShowDestinationPoint>): Boolean = it.isPresent
}
