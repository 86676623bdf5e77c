/*
 * Rx mapper that pulls the sharing user's preview out of an optional moment detail and wraps it
 * again as an Optional.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.moment.MomentDetail
import io.reactivex.rxjava3.functions.Function

internal object SharedByUserFunction : Function<Optional<MomentDetail>, Optional<UserPreview>> {
    override fun apply(it: Optional<MomentDetail>): Optional<UserPreview> {
        // A null unwrapped detail and a detail with no user both end up as the same empty result,
        // so code downstream cannot tell the two apart.
        return it.unwrap()?.user.toOptional()
    }
}
