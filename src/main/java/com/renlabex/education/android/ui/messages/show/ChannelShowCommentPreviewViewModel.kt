/*
 * Adapts one channel post comment preview to the shared ResponseViewModel interface as a compact
 * row that responds only to short taps. Most values are fixed at construction: the flags come from
 * Observable.just, and the author line and trimmed message are built once from the comment.
 * Enabled state passes straight through from the caller's stream. Only media stays live, following
 * the comment's media stream. Short taps go to the injected callback, and the other interaction
 * handlers do nothing.
 */
package com.renlabex.education.android.ui.messages.show

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.media.list.ListMediaViewModel
import com.renlabex.common.android.ui.media.list.MediumPreviewListMediaViewModel
import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.timeAgoSinceNow
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPostCommentPreview
import com.renlabex.education.android.ui.common.response.AudioResponseViewModel
import com.renlabex.education.android.ui.common.response.ResponseViewModel
import com.renlabex.education.android.ui.user.UserPreviewAuthorViewModel

import io.reactivex.rxjava3.core.Observable

class ChannelShowCommentPreviewViewModel(
    private val commentPreview: ChannelPostCommentPreview,
    rootEnabledObservable: Observable<Boolean>,
    private val _tapped: () -> Unit
) : ResponseViewModel {
    override val shortTappedEnabledObservable: Observable<Boolean> = Observable.just(true)

    override val longTappedEnabledObservable: Observable<Boolean> = Observable.just(false)

    override val linksEnabledObservable: Observable<Boolean> = Observable.just(false)

    override val mediaEnabledObservable: Observable<Boolean> = Observable.just(false)

    override val limitLineCountObservable: Observable<Boolean> = Observable.just(true)

    /**
     * Observable.empty completes without emitting, so unlike the just flags these streams never
     * deliver a value; color override, audio responses, popup menu and copy text stay unset for
     * this row.
     */
    override val textBackgroundColorOverrideObservable: Observable<Optional<ColorSource>> = Observable.empty()

    override val pendingUploadObservable: Observable<Boolean> = Observable.just(false)

    override val errorObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty())

    /**
     * Enabled state mirrors the caller's stream exactly, including when and whether it emits.
     */
    override val enabledObservable: Observable<Boolean> = rootEnabledObservable

    override val audioResponseViewModelsObservable: Observable<List<AudioResponseViewModel>> = Observable.empty()

    override val showPopupMenuObservable: Observable<Optional<PopupMenuViewModel>> = Observable.empty()

    override val copyTextObservable: Observable<Unit> = Observable.empty()

    /**
     * Avatar, name and date all switch onto this single author view model; the relative creation
     * time passed to it is evaluated once, when this view model is constructed.
     */
    private val authorObservable: Observable<UserPreviewAuthorViewModel> =
        Observable
            .just(UserPreviewAuthorViewModel(commentPreview.user, commentPreview.createdAt.timeAgoSinceNow, true).toOptional())
            .filterNull()
            .replayingShare()

    override val avatarImageObservable: Observable<Optional<ImageSource>> =
        authorObservable
            .switchMap { it.avatarImageObservable }

    override val nameObservable: Observable<Optional<out CharSequence>> = authorObservable.switchMap { it.titleObservable }

    override val dateObservable: Observable<Optional<out CharSequence>> =
        authorObservable
            .switchMap { it.subtitleObservable }

    /**
     * Surrounding whitespace is trimmed from the message before it reaches the view.
     */
    override val messageObservable: Observable<Optional<out CharSequence>> =
        Observable
            .just(commentPreview.message?.trim()?.toString().toOptional())

    // Only media with thumbnails; re-emits when the set of medium descriptors changes
    override val mediaViewModelsObservable: Observable<Optional<ListMediaViewModel>> =
        commentPreview
            .mediaObservable
            .map { media -> media.filter { it.type.shouldShowThumbnail } }
            .distinctUntilChanged { media -> media.map { it.mediumDescriptor }.hashCode() }
            .observeOnMain()
            .replayingShare()
            .let { mediaObservable ->
                val model: ListMediaViewModel = MediumPreviewListMediaViewModel(mediaObservable)

                // The outer stream emits only when media switches between empty and non-empty,
                // handing the view the same list model each time; that model follows
                // mediaObservable itself for content changes. Example: emissions [a], [a, b], []
                // yield the model, nothing, then an empty Optional.
                mediaObservable
                    .map { it.isNotEmpty() }
                    .distinctUntilChanged()
                    .map {
                        if (it) {
                            model.toOptional()
                        } else {
                            Optional.empty()
                        }
                    }
            }

    override fun shortTapped() {
        // Only short taps are enabled above, so this is the one interaction the row forwards.
        _tapped()
    }

    override fun longTapped() {
    }

    override fun errorTapped() {
    }

    /**
     * With links disabled above, URL selections are ignored.
     */
    override fun selected(url: String) {
    }
}
