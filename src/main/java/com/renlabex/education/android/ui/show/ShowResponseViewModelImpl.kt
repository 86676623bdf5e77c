/*
 * Turns one comment from a comments service into Rx streams for a response cell: avatar, name,
 * relative date, trimmed message, thumbnail media, audio child view models, pending and error
 * state, and a long-press popup menu. Most streams derive from a single replayed subscription to
 * the service's comment observable, delivered on the main thread. Taps enter through relays, and
 * the long-press menu is built from the comment's abilities and current error state, its items
 * feeding the retry relay, the copy relay or the delete callback. Audio child view models are
 * created and cleared as the audio list changes, and onCleared clears any that remain and disposes
 * the internal subscriptions.
 */
package com.renlabex.education.android.ui.show

import android.content.Context
import androidx.media3.datasource.HttpDataSource
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.media.MediumDescriptor
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.MediumType
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.ui.media.list.ListMediaViewModel
import com.renlabex.common.android.ui.media.list.MediumPreviewListMediaViewModelImage
import com.renlabex.common.android.ui.media.list.SimpleListMediaViewModel
import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import com.renlabex.common.android.ui.menu.SimplePopupMenuItemViewModel
import com.renlabex.common.android.ui.menu.SimplePopupMenuViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.timeAgoSinceNow
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.disposedBy
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.comments.CommentAbilities.AbilityKey
import com.renlabex.education.android.data.service.comments.ShowCommentsService
import com.renlabex.education.android.ui.common.response.AudioResponseViewModel
import com.renlabex.education.android.ui.common.response.MediumAudioResponseViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Descriptor identifies the comment both for the service lookups and as this view model's
 * identity; requestAudioBlurIfNotMediaIdObservable and requestBlurOthersAction let a parent
 * coordinate blurring across audio views of several comments.
 */
open class ShowResponseViewModelImpl<Service : ShowCommentsService<Descriptor, CommentStateChangeInfo>,
    Descriptor : Any, out CommentStateChangeInfo : Any>(
    override val context: Context,
    val mediaDataSourceFactory: HttpDataSource.Factory,
    commentsService: Service,
    descriptor: Descriptor,
    requestAudioBlurIfNotMediaIdObservable: Observable<Optional<MediumDescriptor>> = Observable.empty(),
    requestBlurOthersAction: ((commentDescriptor: Descriptor, mediumDescriptor: MediumDescriptor) -> Unit)? = null,
    mediaPreviewRequest: (MediumPreview) -> Unit,
    override val textBackgroundColorOverrideObservable: Observable<Optional<ColorSource>> = Observable.empty(),
    private val onDeleteAction: () -> Unit
) : ShowResponseViewModel, StatefulChildViewModel {

    override var onClearedObserver: (() -> Unit)? = null

    /**
     * Unique id with regard to [ShowResponseViewModel]s
     */
    override val uniqueId: Any = descriptor

    /**
     * These four flags are constants: every tap and link is enabled and line count is never
     * limited.
     */
    override val shortTappedEnabledObservable: Observable<Boolean> = Observable.just(true)
    override val longTappedEnabledObservable: Observable<Boolean> = Observable.just(true)
    override val linksEnabledObservable: Observable<Boolean> = Observable.just(true)
    override val limitLineCountObservable: Observable<Boolean> = Observable.just(false)

    override val avatarImageObservable: Observable<Optional<ImageSource>>

    override val nameObservable: Observable<Optional<out CharSequence>>
    override val dateObservable: Observable<Optional<out CharSequence>>
    override val messageObservable: Observable<Optional<out CharSequence>>
    override val mediaViewModelsObservable: Observable<Optional<ListMediaViewModel>>
    override val mediaEnabledObservable: Observable<Boolean>
    override val audioResponseViewModelsObservable: Observable<List<AudioResponseViewModel>>
    override val pendingUploadObservable: Observable<Boolean>
    override val errorObservable: Observable<Optional<out CharSequence>>
    override val copyTextObservable: Observable<Unit>
    override val showPopupMenuObservable: Observable<Optional<PopupMenuViewModel>>

    /* Private relays */
    private val shortTappedRelay: PublishRelay<Unit> = PublishRelay.create()
    private val longTappedRelay: PublishRelay<Unit> = PublishRelay.create()
    private val errorTappedRelay: PublishRelay<Unit> = PublishRelay.create()
    private val retryTappedRelay: PublishRelay<Unit> = PublishRelay.create()
    private val copyTextRelay: PublishRelay<Unit> = PublishRelay.create()

    /* Private properties */
    private val disposable: CompositeDisposable = CompositeDisposable()
    /**
     * Audio children currently alive, so onCleared can clear them; each child removes itself
     * through its onClearedObserver when cleared on its own.
     */
    private var statefulChildren: MutableSet<StatefulChildViewModel> = mutableSetOf()

    init {
        // replayingShare keeps one upstream subscription and replays the latest comment to later
        // subscribers, so the many derived streams below do not each subscribe to the service.
        val sharedComments = commentsService.commentObservable(descriptor)
            .replayingShare()
            .observeOnMain()

        // No profile medium or no image URL gives an empty Optional, which the cell can treat as
        // no avatar.
        avatarImageObservable = sharedComments
            .map {
                it.user.profileMedium?.imageUrl?.let(::ImageUrl).toOptional()
            }

        nameObservable = sharedComments
            .map { it.user.displayName.toOptional() }

        // distinctUntilChanged sits on the formatted string, so a re-emitted comment only pushes a
        // new date when its relative text actually changes.
        dateObservable = sharedComments
            .map { it.createdAt.timeAgoSinceNow }
            .distinctUntilChanged()
            .map { it.toOptional() }

        messageObservable = sharedComments
            .map { it.message?.trim().toOptional() }

        // switchMap drops the previous comment's media stream whenever a new comment arrives; only
        // media types flagged shouldShowThumbnail are kept.
        val thumbnailMedia = sharedComments
            .switchMap { it.mediaObservable }
            .map { it.filter { it.type.shouldShowThumbnail } }
            .replayingShare()

        // Only the first thumbnail is shown, with the total as count; for three thumbnails the
        // cell gets the first preview and count 3, and for none it gets an empty Optional.
        mediaViewModelsObservable = thumbnailMedia
            .map { media ->
                media.firstOrNull()?.let { preview ->
                    val mediaViewModel = MediumPreviewListMediaViewModelImage(preview) {
                        mediaPreviewRequest(preview)
                    }
                    SimpleListMediaViewModel(image = mediaViewModel, count = media.size)
                }.toOptional()
            }
            .observeOnMain()
            .replayingShare()

        // Media are disabled only when the first thumbnail is a sticker; an empty list yields a
        // null type, so media stay enabled.
        mediaEnabledObservable = thumbnailMedia
            .map { media ->
                val stickersDisabled = media.firstOrNull()?.type == MediumType.Sticker
                !stickersDisabled
            }
            .distinctUntilChanged()
            .observeOnMain()
            .replayingShare()

        // Audio previews come from the same media stream as thumbnails but filtered to Audio;
        // replayingShare lets every child below reuse this one subscription.
        val audioMediaPreviewsObservable = sharedComments
            .switchMap { it.mediaObservable }
            .map { it.filter { it.type == MediumType.Audio } }
            .replayingShare()

        val audioMediaDescriptorsObservable = audioMediaPreviewsObservable
            .map { it.map(MediumPreview::mediumDescriptor) }

        // scanDiff and applyDiffToList compare successive descriptor lists, calling the provider
        // once per added descriptor and the terminator per removed view model, so unchanged audio
        // items keep their existing view model.
        audioResponseViewModelsObservable = audioMediaDescriptorsObservable
            .scanDiff()
            .applyDiffToList(
                provider = { mediumDescriptor ->

                    val mediaPreviewObservable = audioMediaPreviewsObservable
                        .map { it.firstOrNull { it.mediumDescriptor == mediumDescriptor }.toOptional() }
                        .filterNull()
                        .replayingShare()
                    val blurAudioRequestObservable = requestAudioBlurIfNotMediaIdObservable
                        .filter { it.unwrap()?.let { it != mediumDescriptor } == true }
                        .map { Unit }

                    MediumAudioResponseViewModel(
                        mediaPreviewObservable = mediaPreviewObservable,
                        blurAudioRequestObservable = blurAudioRequestObservable,
                        blurOthersAction = {
                            requestBlurOthersAction?.invoke(descriptor, mediumDescriptor)
                        },
                        context = context,
                        mediaDataSourceFactory = mediaDataSourceFactory
                    ).also { viewModel ->
                        synchronized(this) {
                            // If a child is created after onCleared has disposed the container, it
                            // is cleared at once instead of being tracked, so it cannot outlive
                            // this view model.
                            if (!disposable.isDisposed) {
                                statefulChildren.add(viewModel)
                                viewModel.onClearedObserver = {
                                    statefulChildren.remove(viewModel)
                                }
                            } else {
                                // The observer is dropped before clearing so the child does not
                                // try to remove itself from the set.
                                viewModel.onClearedObserver = null
                                viewModel.onCleared()
                            }
                        }
                    }
                }, terminator = { viewModel ->
                    synchronized(this) {
                        // Removing from the set first and nulling the observer avoids a second
                        // removal when the child reports its own clearing.
                        if (viewModel is StatefulChildViewModel) {
                            statefulChildren.remove(viewModel)
                            viewModel.onClearedObserver = null
                            viewModel.onCleared()
                        }
                    }
                }
            )
            .replayingShare()

        // This internal subscription keeps the audio diffing running even with no external
        // subscriber, so children are created and cleared as the list changes; it ends with
        // disposable.
        audioResponseViewModelsObservable
            .subscribe()
            .disposedBy(disposable)

        pendingUploadObservable = sharedComments
            .switchMap { it.isPendingObservable }
            .distinctUntilChanged()
            .observeOnMain()

        // Only whether an error is present matters; for example true maps to the post_failed text
        // and false to an empty Optional, with repeats suppressed.
        errorObservable = sharedComments
            .switchMap { it.errorObservable }
            .map { it.isPresent }
            .distinctUntilChanged()
            .map {
                if (it) {
                    getString(R.string.post_failed).toOptional()
                } else {
                    Optional.empty()
                }
            }
            .observeOnMain()

        copyTextObservable = copyTextRelay

        // Each long tap takes one abilities value and one error flag, combines them and completes;
        // switchMap drops any unfinished earlier request.
        showPopupMenuObservable = longTappedRelay
            .switchMap {
                Observable.combineLatest(
                    commentsService.commentObservable(descriptor)
                        .map { it.abilities }
                        .observeOnMain()
                        .take(1),
                    sharedComments
                        .switchMap { it.errorObservable }
                        .map { it.isPresent }
                        .take(1),
                    ::Pair
                )
            }
            .map { (abilities, errorPresent) ->
                if (!abilities.canOr(AbilityKey.Delete, AbilityKey.Copy)) {
                    // When canOr for Delete and Copy is false, the menu stream emits an empty
                    // Optional instead of a menu.
                    return@map Optional.empty()
                }

                val viewModels = mutableListOf<SimplePopupMenuItemViewModel>()

                // Items are added in a fixed order, Retry, Copy, Delete; for example, an errored
                // comment that may only be copied gives Retry then Copy.
                if (errorPresent) {
                    viewModels += SimplePopupMenuItemViewModel(
                        context.getString(R.string.retry_button)
                    ) {
                        retryTappedRelay.accept(Unit)
                    }
                }

                if (abilities.can(AbilityKey.Copy)) {
                    viewModels += SimplePopupMenuItemViewModel(
                        getString(R.string.responses_copy_message)
                    ) {
                        copyTextRelay.accept(Unit)
                    }
                }

                if (abilities.can(AbilityKey.Delete)) {
                    viewModels += SimplePopupMenuItemViewModel(
                        getString(R.string.delete_button)
                    ) {
                        onDeleteAction.invoke()
                    }
                }

                val viewModel = SimplePopupMenuViewModel(viewModels)

                viewModel.toOptional()
            }
            .observeOnMain()

        // Retry taps from the popup go straight to the service for this descriptor until onCleared
        // disposes the subscription.
        retryTappedRelay
            .subscribe {
                commentsService.retryCommentCreation(descriptor)
            }
            .disposedBy(disposable)
    }

    /* ShowResponseViewModel */
    override fun shortTapped() = shortTappedRelay.accept(Unit)
    override fun longTapped() = longTappedRelay.accept(Unit)
    override fun errorTapped() = errorTappedRelay.accept(Unit)
    override fun selected(url: String) = TODO("Not yet implemented")

    /* StatefulChildViewModel */
    override fun onCleared() {
        // Clearing children and disposing run inside a synchronized block, and the provider above
        // checks isDisposed inside one too, so a child created after disposal is cleared
        // immediately instead of being left in the set.
        synchronized(this) {
            statefulChildren.forEach {
                it.onClearedObserver = null
                it.onCleared()
            }
            // Disposing ends the audio and retry subscriptions, after which the provider treats
            // any new child as already cleared.
            disposable.dispose()
        }

        // The interface's own onCleared runs after the children have been cleared and the
        // subscriptions disposed.
        super<StatefulChildViewModel>.onCleared()
    }
}
