/*
 * Turns a stream of optional user previews into a read-only standard cell. The title is the
 * preview's display name, the avatar is its medium profile image URL, and the view state is always
 * disabled.
 */
package renlabex.ui.show

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.user.UserPreview
import renlabex.ui.ViewState
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.ImageUrl
import renlabex.ui.cell.SimpleStandardCellViewModel
import renlabex.utility.extension.toOptional

class ShowUserStandardCellViewModel(
    override val uniqueId: Any,
    private val userPreviewObservable: Observable<Optional<@JvmSuppressWildcards UserPreview>>,
    override val subtitleObservable: Observable<Optional<out CharSequence>>,
    showAvatar: Boolean = true
) : SimpleStandardCellViewModel(
    titleObservable = userPreviewObservable.map<Optional<out CharSequence>> { user -> user.map { it.displayName } }.distinctUntilChanged(),
    avatarImageObservable = if (showAvatar) {
        // If the preview is absent or its medium profile image URL is null, Optional.map yields an
        // empty avatar. distinctUntilChanged then skips values equal to the last one, like the
        // title stream.
        userPreviewObservable.map { user -> user.map<String> { it.profileMedium?.imageUrl }.map<ImageSource> { ImageUrl(it) } }.distinctUntilChanged()
    } else {
        Observable.just(Optional.empty())
    },
    viewStateObservable = Observable.just(ViewState.Disabled)
) {
    // For fixed values, each argument becomes a single-emission stream, wrapped through
    // toOptional.
    constructor(uniqueId: Any, userPreview: UserPreview?, subtitle: String? = null, showAvatar: Boolean = true) :
        this(uniqueId, Observable.just(userPreview.toOptional()), Observable.just(subtitle.toOptional()), showAvatar)
}
