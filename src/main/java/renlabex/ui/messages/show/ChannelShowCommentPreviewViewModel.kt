/*
 * Turns a channel post's comment preview into the response view model a cell renders. Avatar, name
 * and relative date come from a user preview view model, and the message is the trimmed comment
 * text. Thumbnails come from the preview's media stream. Interaction flags are fixed, so only
 * short taps are active, and they are forwarded to the supplied callback.
 */
package renlabex.ui.messages.show

import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.feature.messages.entity.ChannelPostCommentPreview
import renlabex.ui.cell.ColorSource
import renlabex.ui.cell.ImageSource
import renlabex.ui.common.response.AudioResponseViewModel
import renlabex.ui.common.response.ResponseViewModel
import renlabex.ui.media.list.ListMediaViewModel
import renlabex.ui.media.list.MediumPreviewListMediaViewModel
import renlabex.ui.menu.PopupMenuViewModel
import renlabex.ui.user.UserPreviewAuthorViewModel
import renlabex.utility.extension.getTimeAgoSinceNow
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain

class ChannelShowCommentPreviewViewModel(
        private val commentPreview: ChannelPostCommentPreview,
        rootEnabledObservable: Observable<Boolean>,
        private val _tapped: () -> Unit
) : ResponseViewModel {
    /**
     * These are fixed single-value streams. Short taps are the only enabled interaction, links and
     * media taps are off, and the message is limited in line count.
     */
    override val shortTappedEnabledObservable: Observable<Boolean> = Observable.just(true)
    override val longTappedEnabledObservable: Observable<Boolean> = Observable.just(false)
    override val linksEnabledObservable: Observable<Boolean> = Observable.just(false)
    override val mediaEnabledObservable: Observable<Boolean> = Observable.just(false)
    override val limitLineCountObservable: Observable<Boolean> = Observable.just(true)

    /**
     * Empty streams complete without emitting, so these never deliver a value, unlike
     * errorObservable, which emits one empty Optional.
     */
    override val textBackgroundColorOverrideObservable: Observable<Optional<ColorSource>> = Observable.empty()

    override val pendingUploadObservable: Observable<Boolean> = Observable.just(false)
    override val errorObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty())
    override val enabledObservable: Observable<Boolean> = rootEnabledObservable
    override val audioResponseViewModelsObservable: Observable<List<AudioResponseViewModel>> = Observable.empty()

    override val showPopupMenuObservable: Observable<Optional<PopupMenuViewModel>> = Observable.empty()

    override val copyTextObservable: Observable<Unit> = Observable.empty()

    override val avatarImageObservable: Observable<Optional<ImageSource>>
    override val nameObservable: Observable<Optional<out CharSequence>>
    override val dateObservable: Observable<Optional<out CharSequence>>
    override val messageObservable: Observable<Optional<out CharSequence>>
    override val mediaViewModelsObservable: Observable<Optional<ListMediaViewModel>>

    init {
        val authorViewModelObservable = Observable.just(
                UserPreviewAuthorViewModel(
                        commentPreview.user,
                        commentPreview.createdAt.getTimeAgoSinceNow(), true
                ).toOptional()
        )
        // filterNull drops empty Optionals. replayingShare lets the three switchMaps below share
        // one upstream and replays the last author view model to late subscribers.
        val filteredAuthorViewModelObservable = authorViewModelObservable.filterNull().replayingShare()

        avatarImageObservable = filteredAuthorViewModelObservable.switchMap { it.avatarImageObservable }
        nameObservable = filteredAuthorViewModelObservable.switchMap { it.titleObservable }
        dateObservable = filteredAuthorViewModelObservable.switchMap { it.subtitleObservable }
        // A null message becomes an empty Optional, and surrounding whitespace is removed from
        // text.
        messageObservable = Observable.just(commentPreview.message?.trim().toOptional())

        // Only media whose type allows a thumbnail are kept. Emissions whose descriptor list has
        // the same hash as the previous one are dropped, so re-emitting the same media does not
        // rebuild the thumbnails.
        val thumbnailMedia = commentPreview.mediaObservable
                .map {
                    it.filter { it.type.shouldShowThumbnail }
                }
                .distinctUntilChanged { media -> media.map { it.mediumDescriptor }.hashCode() }
        val sharedThumbnailMedia = thumbnailMedia.observeOnMain().replayingShare()
        // Created once and fed the shared stream, so every present emission below carries this
        // same instance.
        val mediaViewModel: ListMediaViewModel = MediumPreviewListMediaViewModel(sharedThumbnailMedia)
        // Emits only when the list switches between empty and non-empty. For example, [] then [a]
        // then [a, b] yields an empty Optional, then the view model once.
        mediaViewModelsObservable = sharedThumbnailMedia
                .map { it.isNotEmpty() }
                .distinctUntilChanged()
                .map { if (it) mediaViewModel.toOptional() else Optional.empty() }

    }

    override fun shortTapped() {
        _tapped()
    }

    override fun longTapped() {
        // purposefully empty
    }

    override fun errorTapped() {
        // purposefully empty
    }

    override fun selected(url: String) {
        // purposefully empty
    }
}
