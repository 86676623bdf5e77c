/*
 * Rx mapper from a child preview to its display name wrapped in an Optional, so a missing name
 * travels through streams as an empty value.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.functions.Function

internal object ChildPreviewToDisplayNameOptional: Function<ChildPreview, Optional<String>> {
    override fun apply(t: ChildPreview): Optional<String> {
        return t.displayName.toOptional()
    }
}
