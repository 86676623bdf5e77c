/*
 * Picks the empty-state title for a preview. It uses the preview's own emptyTitle when present.
 * Otherwise it falls back to the local string resource, wrapped by remoteFormatted. The fallback
 * is used both for a missing preview and for a null emptyTitle.
 */
package renlabex.ui.home.routines.child

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.R
import renlabex.data.service.feature.routines.entity.CollectionPreview
import renlabex.data.service.feature.routines.state.RemoteFormattedString
import renlabex.data.service.feature.routines.state.remoteFormatted
import renlabex.utility.extension.unwrap

internal class EmptyStateTitleMapper(private val viewModel: RoutinesChildIndexViewModelImpl)
    : Function<Optional<CollectionPreview>, RemoteFormattedString> {
    override fun apply(preview: Optional<CollectionPreview>) =
        preview.unwrap()?.emptyTitle ?: viewModel.getString(R.string.data_collections_all_compat_empty_message)
            .remoteFormatted
}
