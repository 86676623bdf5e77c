/*
 * Turns an optional string into true when a value is present and false when it is empty.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.functions.Function

private object OptionalIsPresent : Function<Optional<String>, Boolean> {
    override fun apply(t: Optional<String>): Boolean = t.isPresent
}
