/*
 * Takes the diff id of the last cell in the list. An empty list gives null, which is then wrapped
 * by toOptional.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.ui.show.ShowCell
import io.reactivex.rxjava3.functions.Function

internal object LastResponseDiffId : Function<List<ShowCell>, Optional<Any>> {
    override fun apply(
        it: List<ShowCell>
    ): Optional<Any> = it.lastOrNull()?.diffId.toOptional()
}
