/*
 * Passes only Optionals that hold a destination point, so empty destinations never reach the
 * subscriber.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.ui.NoteShowDestinationPoint
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.functions.Predicate

internal object PresentDestinationFilter : Predicate<Optional<NoteShowDestinationPoint>> {
    override fun test(it: Optional<NoteShowDestinationPoint>) = it.isPresent
}
