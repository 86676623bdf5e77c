/*
 * Yields true when either flag in the pair is true, so (false, true) gives true.
 */
package com.renlabex.education.android.ui.show.variant.post

import io.reactivex.rxjava3.functions.Function

internal object CategoryTagVisibility : Function<Pair<Boolean, Boolean>, Boolean> {
    override fun apply(
        it: Pair<Boolean, Boolean>
    ): Boolean = it.first || it.second
}
