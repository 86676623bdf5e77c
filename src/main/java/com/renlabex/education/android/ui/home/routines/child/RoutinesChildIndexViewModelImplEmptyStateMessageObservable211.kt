/*
 * Picks the empty-state title for a collection: the preview's own empty title when that gives a
 * value, otherwise a remote formatted string built from a local string resource, so a title is
 * always returned.
 */
package com.renlabex.education.android.ui.home.routines.child

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.routines.entity.CollectionPreview
import com.renlabex.education.android.data.service.feature.routines.state.RemoteFormattedString
import com.renlabex.education.android.data.service.feature.routines.state.getRemoteFormatted
import io.reactivex.rxjava3.functions.Function

internal class RoutinesChildIndexViewModelImplEmptyStateMessageObservable211(
    private val impl: RoutinesChildIndexViewModelImpl
) : Function<Optional<CollectionPreview>, RemoteFormattedString> {
    override fun apply(preview: Optional<CollectionPreview>): RemoteFormattedString {
        // Any null from the preview chain falls through to the resource-based fallback.
        return preview.unwrap()?.emptyTitle
            ?: getRemoteFormatted(impl.getString(R.string.data_collections_all_compat_empty_message))
    }
}
