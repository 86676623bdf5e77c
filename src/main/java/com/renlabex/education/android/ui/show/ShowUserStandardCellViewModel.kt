/*
 * Builds a cell view model for a user from a stream of optional user previews. The title follows
 * the display name, and the avatar follows the medium profile image unless turned off. The cell is
 * always disabled.
 */
package com.renlabex.education.android.ui.show

import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.ui.cell.SimpleStandardCellViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.core.Observable

class ShowUserStandardCellViewModel(
    override val uniqueId: Any,
    private val userPreviewObservable: Observable<Optional<UserPreview>>,
    override val subtitleObservable: Observable<Optional<out CharSequence>>,
    showAvatar: Boolean = true
) : SimpleStandardCellViewModel(
    titleObservable = userPreviewObservable
        .map { it.map { it.displayName } }
        .distinctUntilChanged(),
    avatarObservable = if (showAvatar) {
        // Title and avatar both map the same preview stream, and distinctUntilChanged skips a new
        // preview whose avatar URL is unchanged.
        userPreviewObservable
            .map { preview -> preview.map { it.profileMedium?.imageUrl }.map(::ImageUrl) }
            .distinctUntilChanged()
    } else {
        // With showAvatar false, this emits one empty value, completes, and never reads the
        // preview stream.
        Observable.just(Optional.empty())
    },
    viewStateObservable = Observable.just(ViewState.Disabled)
) {

    // Form for fixed values: each argument becomes a one-item stream, wrapped with toOptional.
    constructor(
        uniqueId: Any,
        userPreview: UserPreview?,
        subtitle: String? = null,
        showAvatar: Boolean = true
    ) : this(
        uniqueId,
        Observable.just(userPreview.toOptional()),
        Observable.just(subtitle.toOptional()),
        showAvatar
    )
}
