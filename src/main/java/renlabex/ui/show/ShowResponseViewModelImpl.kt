/*
 * A view model for one comment response. It subscribes once to the service's stream for the
 * descriptor and shares it as `comment`, observed on the main thread. Name, avatar, date, message,
 * media, pending, error and popup-menu streams are all derived from that stream. Audio previews
 * are diffed into child `MediumAudioResponseViewModel`s, which are tracked in `statefulChildren`
 * under `synchronized(this)` and cleared together in `onCleared`. Retry taps from the popup menu
 * go back to the service through a relay that is subscribed until disposal.
 */
package renlabex.ui.show

import android.content.Context
import androidx.media3.datasource.HttpDataSource
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Optional
import renlabex.R
import renlabex.data.service.comments.CommentAbilities
import renlabex.data.service.comments.ShowCommentsService
import renlabex.data.service.media.MediumDescriptor
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.MediumType
import renlabex.ui.StatefulChildViewModel
import renlabex.ui.cell.ColorSource
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.ImageUrl
import renlabex.ui.common.response.AudioResponseViewModel
import renlabex.ui.common.response.MediumAudioResponseViewModel
import renlabex.ui.media.list.ListMediaViewModel
import renlabex.ui.media.list.MediumPreviewListMediaViewModelImage
import renlabex.ui.media.list.SimpleListMediaViewModel
import renlabex.ui.menu.PopupMenuViewModel
import renlabex.ui.menu.SimplePopupMenuItemViewModel
import renlabex.ui.menu.SimplePopupMenuViewModel
import renlabex.utility.extension.timeAgoSinceNow
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.disposedBy
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.scanDiff

/**
 * `Service` must be a `ShowCommentsService` over the same `Descriptor` and
 * `CommentStateChangeInfo` types. Each emission of `requestAudioBlurIfNotMediaIdObservable` names
 * one audio medium. Every other audio child receives a blur request, and an empty `Optional`
 * reaches no child.
 */
class ShowResponseViewModelImpl<Service, Descriptor : Any, CommentStateChangeInfo : Any>(
    override val context: Context,
    val mediaDataSourceFactory: HttpDataSource.Factory,
    commentsService: Service,
    descriptor: Descriptor,
    requestAudioBlurIfNotMediaIdObservable: Observable<Optional<MediumDescriptor>> = Observable.empty(),
    requestBlurOthersAction: ((Descriptor, MediumDescriptor) -> Unit)? = null,
    mediaPreviewRequest: (MediumPreview) -> Unit,
    override val textBackgroundColorOverrideObservable: Observable<Optional<ColorSource>> = Observable.empty(),
    private val onDeleteAction: () -> Unit,
) : ShowResponseViewModel,
    StatefulChildViewModel where Service : ShowCommentsService<Descriptor, CommentStateChangeInfo> {

    /**
     * The descriptor itself is the identity, so two instances built for equal descriptors report
     * equal ids.
     */
    override val uniqueId: Any = descriptor

    override val shortTappedEnabledObservable: Observable<Boolean> = Observable.just(true)
    override val longTappedEnabledObservable: Observable<Boolean> = Observable.just(true)
    override val linksEnabledObservable: Observable<Boolean> = Observable.just(true)
    override val limitLineCountObservable: Observable<Boolean> = Observable.just(false)
    /**
     * All `lateinit` streams are assigned inside `init`, so they are ready as soon as construction
     * returns.
     */
    override lateinit var avatarImageObservable: Observable<Optional<ImageSource>>

    override lateinit var nameObservable: Observable<Optional<out CharSequence>>
    override lateinit var messageObservable: Observable<Optional<out CharSequence>>
    override lateinit var dateObservable: Observable<Optional<out CharSequence>>

    override lateinit var mediaViewModelsObservable: Observable<Optional<ListMediaViewModel>>
    override lateinit var mediaEnabledObservable: Observable<Boolean>

    override lateinit var audioResponseViewModelsObservable: Observable<List<AudioResponseViewModel>>
    override lateinit var pendingUploadObservable: Observable<Boolean>
    override lateinit var errorObservable: Observable<Optional<out CharSequence>>
    override lateinit var copyTextObservable: Observable<Unit>

    override lateinit var showPopupMenuObservable: Observable<Optional<PopupMenuViewModel>>

    override var onClearedObserver: (() -> Unit)? = null

    private val shortTappedRelay = PublishRelay.create<Unit>()
    private val longTappedRelay = PublishRelay.create<Unit>()
    private val errorTappedRelay = PublishRelay.create<Unit>()
    private val retryTappedRelay = PublishRelay.create<Unit>()
    private val copyTextRelay = PublishRelay.create<Unit>()
    /**
     * Guarded by `synchronized(this)` in the audio constructor, the audio destructor and
     * `onCleared`.
     */
    private var statefulChildren = mutableSetOf<StatefulChildViewModel>()

    private val disposable = CompositeDisposable()

    init {
        // `replayingShare` lets every derived stream share one upstream subscription, and a late
        // subscriber gets the latest comment at once.
        val comment = commentsService.commentObservable(descriptor)
            .replayingShare()
            .observeOnMain()

        avatarImageObservable = comment.map {
            it.user.profileMedium?.imageUrl?.let(::ImageUrl).toOptional()
        }

        nameObservable = comment.map {
            it.user.displayName.toOptional()
        }

        // Applied to the formatted text, `distinctUntilChanged` means re-emissions that still read
        // the same relative time do not emit again.
        dateObservable = comment.map {
            it.createdAt.timeAgoSinceNow
        }
            .distinctUntilChanged()
            .map { it.toOptional() }

        messageObservable = comment.map {
            it.message?.trim().toOptional()
        }

        // `switchMap` drops the previous comment's media stream whenever a new comment value
        // arrives. Only previews whose type allows a thumbnail are kept, and the result is shared
        // by the two streams below.
        val previewsImageRequestingObservable = comment.switchMap {
            it.mediaObservable
        }.map { preview ->
            preview.filter { it.type.shouldShowThumbnail }
        }.replayingShare()

        // Only the first thumbnail preview is shown, with the total as its count. For example,
        // three previews give one image with count 3, and none give an empty `Optional`. Tapping
        // the image passes that first preview to `mediaPreviewRequest`.
        mediaViewModelsObservable = previewsImageRequestingObservable.map<Optional<ListMediaViewModel>> { previews ->
            previews.firstOrNull()?.let { preview ->
                SimpleListMediaViewModel(
                    medium = MediumPreviewListMediaViewModelImage(
                        mediumPreview = preview,
                        _tapped = { mediaPreviewRequest(preview) }
                    ),
                    count = previews.size
                )
            }.toOptional()
        }.observeOnMain().replayingShare()

        // With no previews, `firstOrNull()?.type` is null, which differs from `Sticker`, so the
        // result is true. Media is disabled only when the first preview is a sticker.
        mediaEnabledObservable = previewsImageRequestingObservable.map { previews ->
            previews.firstOrNull()?.type != MediumType.Sticker
        }.distinctUntilChanged().observeOnMain().replayingShare()

        // Audio previews are filtered separately from thumbnails, and this list is shared by the
        // diffing below and by every child's own preview stream.
        val audioMediaObservable = comment.switchMap {
            it.mediaObservable
        }.map { mediaPreviews ->
            mediaPreviews.filter {
                it.type == MediumType.Audio
            }
        }.replayingShare()

        // Only the descriptors are diffed, so a child is created or destroyed when a descriptor
        // appears or disappears, not when a preview's other fields change.
        audioResponseViewModelsObservable = audioMediaObservable.map { audioPreviews ->
            audioPreviews.map { it.mediumDescriptor }
        }.scanDiff()
            .applyDiffToList<MediumDescriptor, AudioResponseViewModel>(
                constructor = { mediumDescriptor: MediumDescriptor ->
                    val mediumPreview = audioMediaObservable.map {
                        // Each child follows the shared audio list and picks its own entry by
                        // descriptor equality. `filterNull` drops emissions in which the entry is
                        // missing, so the child keeps its last preview.
                        it.find { mediumPreview ->
                            mediumPreview.mediumDescriptor == mediumDescriptor
                        }.toOptional()
                    }.filterNull().replayingShare()

                    MediumAudioResponseViewModel(
                        mediumPreviewObservable = mediumPreview,
                        requestAudioBlurObservable = requestAudioBlurIfNotMediaIdObservable
                            .filter { it.unwrap()?.let { value -> value != mediumDescriptor } ?: false }
                            .map { },
                        requestBlurOthersAction = { requestBlurOthersAction?.invoke(descriptor, mediumDescriptor) },
                        context = context,
                        mediaSourceFactory = mediaDataSourceFactory
                    ).also { model ->
                        // Children created after disposal are cleared right away instead of being tracked.
                        synchronized(this) {
                            if (disposable.isDisposed) {
                                model.onClearedObserver = null
                                model.onCleared()
                            } else {
                                // The observer removes the child from the set if it clears itself,
                                // so the set holds only live children.
                                statefulChildren.add(model)
                                model.onClearedObserver = {
                                    statefulChildren.remove(model)
                                }
                            }
                        }
                    }
                },
                destructor = { audioResponseViewModel ->
                    synchronized(this) {
                        // Only `StatefulChildViewModel`s are tracked. Nulling the observer before
                        // `onCleared` stops the child's callback from running a second removal.
                        if (audioResponseViewModel is StatefulChildViewModel) {
                            statefulChildren.remove(audioResponseViewModel)
                            audioResponseViewModel.onClearedObserver = null
                            audioResponseViewModel.onCleared()
                        }
                    }
                }
            ).replayingShare()

        // This subscription keeps the diff chain running without any UI subscriber, so children
        // are built and torn down. Disposing it stops further diffs.
        audioResponseViewModelsObservable.subscribe().disposedBy(disposable)

        pendingUploadObservable = comment.switchMap { it.isPendingObservable }
            .distinctUntilChanged()
            .observeOnMain()

        // Only the presence of an error matters. For example, two errors in a row give `true`
        // once, and the localized `post_failed` text is shown until the error clears.
        errorObservable = comment
            .switchMap { it.errorObservable }
            .map { it.isPresent() }
            .distinctUntilChanged()
            .map<Optional<out CharSequence>> { if (it) getString(R.string.post_failed).toOptional() else Optional.empty() }
            .observeOnMain()

        // Emits whenever the popup's Copy item is tapped.
        copyTextObservable = copyTextRelay

        // Each long tap takes one snapshot. Abilities come from a fresh service subscription,
        // error presence from the shared comment, and each source is limited to one value, so
        // `combineLatest` emits a single pair. A later tap switches away from a snapshot that has
        // not finished.
        showPopupMenuObservable = longTappedRelay.switchMap {
            Observable.combineLatest(
                commentsService.commentObservable(descriptor).map { it.abilities }.observeOnMain().take(1),
                comment.switchMap { it.errorObservable }.map { it.isPresent() }.take(1),
                { commentAbilities: CommentAbilities, isErrorVisible: Boolean ->
                    Pair(commentAbilities, isErrorVisible)
                }
            )
        }.map<Optional<PopupMenuViewModel>> { (commentAbilities: CommentAbilities, isErrorVisible: Boolean) ->
            if (!commentAbilities.canOr(
                    CommentAbilities.AbilityKey.Delete,
                    CommentAbilities.AbilityKey.Copy
                )
            ) {
                // Without Delete or Copy ability no menu is shown, even when an error would offer
                // Retry.
                return@map Optional.empty<PopupMenuViewModel>()
            }
            // Items are added in a fixed order: Retry, then Copy, then Delete, each only when its
            // condition holds.
            val popupMenuButtonViewModels = mutableListOf<SimplePopupMenuItemViewModel>()

            if (isErrorVisible) {
                popupMenuButtonViewModels.add(
                    SimplePopupMenuItemViewModel(
                        label = context.getString(R.string.retry_button),
                        tapped = { retryTappedRelay.accept(Unit) }
                    )
                )
            }
            if (commentAbilities.can(CommentAbilities.AbilityKey.Copy)) {
                popupMenuButtonViewModels.add(
                    SimplePopupMenuItemViewModel(
                        label = getString(R.string.responses_copy_message),
                        tapped = { copyTextRelay.accept(Unit) }
                    )
                )
            }
            if (commentAbilities.can(CommentAbilities.AbilityKey.Delete)) {
                popupMenuButtonViewModels.add(
                    SimplePopupMenuItemViewModel(
                        label = getString(R.string.delete_button),
                        tapped = { onDeleteAction() },
                    )
                )
            }
            SimplePopupMenuViewModel(popupMenuButtonViewModels.toList()).toOptional()
        }.observeOnMain()

        // Retry from the popup menu asks the service to create the comment again for the same
        // descriptor.
        retryTappedRelay
            .subscribe { commentsService.retryCommentCreation(descriptor = descriptor) }
            .disposedBy(disposable)
    }

    override fun shortTapped() = shortTappedRelay.accept(Unit)
    /**
     * Feeds `showPopupMenuObservable`, and each call builds a new menu snapshot.
     */
    override fun longTapped() = longTappedRelay.accept(Unit)
    override fun errorTapped() = errorTappedRelay.accept(Unit)
    override fun selected(url: String) = TODO("Not yet implemented")

    /**
     * Each child's observer is nulled before it is cleared, so no callback removes from
     * `statefulChildren` while `forEach` iterates it. Disposal happens under the same lock, so an
     * audio child built afterwards sees `isDisposed` and is cleared at once.
     */
    override fun onCleared() {
        synchronized(this) {
            statefulChildren.forEach {
                it.onClearedObserver = null
                it.onCleared()
            }
            disposable.dispose()
        }
        // The interface's own `onCleared` runs after the lock is released.
        super<StatefulChildViewModel>.onCleared()
    }
}
