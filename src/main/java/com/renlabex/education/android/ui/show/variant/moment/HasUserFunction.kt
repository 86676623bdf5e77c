/*
 * Rx mapper that reports whether an optional moment detail carries a user.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.moment.MomentDetail
import io.reactivex.rxjava3.functions.Function

internal object HasUserFunction : Function<Optional<MomentDetail>, Boolean> {
    override fun apply(it: Optional<MomentDetail>): Boolean {
        // The safe call makes a null unwrapped detail and a detail without a user both yield
        // false.
        return it.unwrap()?.user != null
    }
}
