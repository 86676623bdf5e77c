/*
 * Turns a stream of optional user previews into the title, subtitle and avatar streams of an
 * AuthorViewModel. The title is the preview's display name, and repeats are dropped. The avatar
 * comes from the medium profile image URL only when showAvatar is set; otherwise it is one empty
 * value. The second constructor wraps fixed values as one-item streams.
 */
package com.renlabex.education.android.ui.user

import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.ui.cell.AuthorViewModel
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.core.Observable

class UserPreviewAuthorViewModel(
    private val userPreviewObservable: Observable<Optional<UserPreview>>,
    override val subtitleObservable: Observable<Optional<CharSequence>>,
    showAvatar: Boolean = false
) : AuthorViewModel {

    /**
     * For a preview known up front: each stream emits its single value and completes, so the title
     * never changes afterwards.
     */
    constructor(
        userPreview: UserPreview,
        subtitle: String? = null,
        showAvatar: Boolean = false
    ) : this(
        userPreviewObservable = Observable.just(userPreview.toOptional()),
        subtitleObservable = Observable.just(subtitle.toOptional()),
        showAvatar
    )

    override val titleObservable: Observable<Optional<CharSequence>> =
        userPreviewObservable
            .map { it.map { it.displayName } }
            .distinctUntilChanged()

    override val avatarImageObservable: Observable<Optional<ImageSource>> =
        if (showAvatar) {
            userPreviewObservable
                .map {
                    it.map { it.profileMedium?.imageUrl }
                        .map { ImageUrl(it!!) }
                }
                .distinctUntilChanged()
        } else {
            Observable.just(Optional.empty())
        }

}
