/*
 * Rx Function that maps an Optional String to true when it holds a value and to false when it is
 * empty.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.functions.Function

internal object OptionalIsPresent : Function<Optional<String>, Boolean> {

    override fun apply(optional: Optional<String>): Boolean {
        return optional.isPresent
    }
}
