/*
 * Builds the screen state for a single channel post and its responses. One post service, created
 * from the navigation arguments and refreshed at once, feeds most streams here. Post detail, tag
 * flags, media, documents and comments are each mapped to cell lists, and two combineLatest stages
 * join them into the ordered dataSource list. User actions arrive through the public methods or
 * through cell callbacks and are pushed into relays. Subscribers set up in init turn them into
 * routes, deletes or error dialogs. Child services and view models made for each document or
 * response are registered when their cell is built and cleared when it is dropped.
 */
package renlabex.ui.show.variant.post

import renlabex.ui.StatefulChildViewModel
import renlabex.ui.show.Response
import renlabex.ui.show.ShowCell
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.media3.datasource.HttpDataSource
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.Function3
import java.util.Optional
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.DataError
import renlabex.data.service.feature.messages.entity.ChannelPostAbilities
import renlabex.data.service.feature.messages.entity.PostCommentDescriptor
import renlabex.data.service.feature.messages.post.ChannelPostsShowService
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.MediumType
import renlabex.data.service.media.show.MediaShowService
import renlabex.data.service.notification.NotificationHelper
import renlabex.ui.PostShowDestinationPoint
import renlabex.ui.ViewState
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.base.viewmodel.clearedBy
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.base.viewmodel.replayingShareForever
import renlabex.ui.cell.ColorSource
import renlabex.ui.cell.PaddingValue
import renlabex.ui.common.tag.ShowPostAnnouncementTagViewModel
import renlabex.ui.common.tag.ShowPostTeacherOnlyTagViewModel
import renlabex.ui.defaultError
import renlabex.ui.input.ResponseInputAccessoryViewModel
import renlabex.ui.preview.PreviewBannerViewModel
import renlabex.ui.preview.SimplePreviewBannerViewModelImpl
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.refresh.SimpleRefreshViewModel
import renlabex.ui.show.CategoryTag
import renlabex.ui.show.ContentEnd
import renlabex.ui.show.ContentStart
import renlabex.ui.show.Document
import renlabex.ui.show.ListMediaView
import renlabex.ui.show.OverFlowOptions
import renlabex.ui.show.Padding
import renlabex.ui.show.ResponseReaction
import renlabex.ui.show.ShowCategoryTagsCellViewModel
import renlabex.ui.show.ShowDocumentButtonCellViewModel
import renlabex.ui.show.ShowListMediaViewModel
import renlabex.ui.show.ShowRefreshError
import renlabex.ui.show.ShowResponseReactionsPaginatedViewModel
import renlabex.ui.show.ShowResponseViewModelImpl
import renlabex.ui.show.ShowStateViewModel
import renlabex.ui.show.ShowUserStandardCellViewModel
import renlabex.ui.show.SimpleShowTextViewModelImpl
import renlabex.ui.show.Text
import renlabex.ui.show.User
import renlabex.ui.state.ErrorStateContentViewModel
import renlabex.ui.state.StateViewModel
import renlabex.ui.suggestedRemedy
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.catchDataErrorInto
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.rx.toLiveData

/**
 * Only a Response cell yields a child view model; every other cell gives null. The cast is
 * unchecked, so a Response whose viewModel is not a StatefulChildViewModel throws
 * ClassCastException.
 */
internal val ShowCell.statefulChildViewModel: StatefulChildViewModel?
  get() = if (this is Response) viewModel as StatefulChildViewModel else null

class PostShowViewModelImpl @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    postsShowServiceFactory: ChannelPostsShowService.Factory,
    mediaDetailServiceFactory: MediaShowService.Factory,
    mediaDataSourceFactory: HttpDataSource.Factory,
    backgroundScheduler: Scheduler,
    private val notificationHelper: NotificationHelper,
) : FeatureViewModel<PostShowRoute>(application), PostShowViewModel {

    // region PostShowViewModel

    override val bannerIsHidden: LiveData<Boolean> = MutableLiveData(true)
    /**
     * The input accessory starts visible, and the banner above starts hidden.
     */
    override val responseInputAccessoryIsHidden: LiveData<Boolean> = MutableLiveData(false)
    /**
     * An empty observable completes without emitting, so this screen never supplies a background
     * color.
     */
    override val backgroundColorObservable: Observable<Optional<ColorSource>> = Observable.empty()

    /**
     * Each PublishRelay below passes events only to subscribers present at that moment and replays
     * nothing. Their subscribers are attached in init, so events accepted after construction are
     * always handled.
     */
    private val showDeleteDialogRelay = PublishRelay.create<Unit>()
    private val deletePostRelay = PublishRelay.create<Unit>()
    private val editPostRelay = PublishRelay.create<Unit>()
    private val deleteResponseRelay = PublishRelay.create<PostCommentDescriptor>()
    private val deleteResponseDidFailRelay = PublishRelay.create<DataError>()
    private val mediaPreviewRequestPartialRelay = PublishRelay.create<MediumPreview>()
    /**
     * Carries the document URL reported by a document cell together with the medium it belongs to,
     * because routing needs both.
     */
    private val viewDocumentUrlRelay = PublishRelay.create<Pair<String, MediumPreview>>()

    private val postShowType = PostShowFragmentArgs.fromSavedStateHandle(savedStateHandle).type
    /**
     * Kept as a field so clearNotificationGroup can use it after init has finished.
     */
    private val channelItemDescriptor = postShowType.postDescriptor

    override val stateViewModel: StateViewModel
    override val title: LiveData<out CharSequence>
    override val responseInputViewModel: ResponseInputAccessoryViewModel
    override val bannerViewModel: PreviewBannerViewModel
    override val dataSource: LiveData<List<ShowCell>>
    override val refreshViewModel: RefreshViewModel
    override val overflowOptionsEnabled: LiveData<Boolean>
    override val overflowOptions: LiveData<List<OverFlowOptions>>
    override val scrollToDestinationDiffIdObservable: Observable<Any>

    // endregion PostShowViewModel

    init {
        // The service is registered before refresh, so loading starts at construction, before any
        // view subscribes.
        val service = postsShowServiceFactory.create(postShowType.postDescriptor)
        registerService(service)
        service.refresh()

        // Only present errors pass, and each one becomes error content with a fallback message, a
        // suggested remedy and a refresh label. The retry action re-runs service.refresh().
        val errorState = service.errorObservable.filterNull()
            .map { error ->
                BaseErrorInformation(
                    error.defaultError(
                        context,
                        getString(R.string.messages_show_post_refresh_activity_error)
                    ),
                    error.suggestedRemedy(context),
                    getString(R.string.refresh_action),
                )
            }
            .let { ErrorStateContentViewModel(it) { service.refresh() } }

        // The content-present flag is deduplicated, so the state view model only hears when the
        // post detail appears or disappears.
        val showStateViewModel = ShowStateViewModel(
            service,
            service.postDetailObservable
                .map { it.isPresent }
                .distinctUntilChanged(),
            errorState,
        )
        stateViewModel = showStateViewModel

        title = Observable.just(getString(R.string.messages_show_post_title)).toLiveData()

        // Input focus is requested only when the destination is MostRecentComment with
        // requestInputFocus set; any other destination passes false. Input is enabled only while
        // the view state is Normal. clearedBy ties the child to this view model's lifetime.
        responseInputViewModel = PostShowResponseInputAccessoryViewModel.create(
            service,
            Observable.just(true),
            showStateViewModel.viewStateObservable
                .map { it == ViewState.Normal }
                .distinctUntilChanged(),
            (postShowType.destination as? PostShowDestinationPoint.MostRecentComment)?.requestInputFocus ?: false,
            backgroundScheduler,
            { media, startIndex ->
                route(PostShowRoute.ShowMedia(media, startIndex))
            },
            context,
        )
            .also { it.clearedBy(this) }

        bannerViewModel = SimplePreviewBannerViewModelImpl(
            viewStateObservable = Observable.just(ViewState.Normal),
        )

        val refreshErrorCell = ShowRefreshError(errorState)

        // A fresh random UUID gives the user cell its identity for the lifetime of this view
        // model. A missing detail maps to an empty user, while the date stream waits for a present
        // detail.
        val userCell = User(
            ShowUserStandardCellViewModel(
                UUID.randomUUID(),
                service.postDetailObservable
                    .map { detail -> detail.map { it.user } }
                    .replayingShare()
                    .observeOnMain(),
                service.postDetailObservable.filterNull()
                    .map(CreatedAtMapper)
                    .distinctUntilChanged()
                    .map(UserStyleDateFormatter)
                    .observeOnMain(),
            )
        )

        val announcementTag = ShowPostAnnouncementTagViewModel(context)
        val teacherOnlyTag = ShowPostTeacherOnlyTagViewModel(context)
        // Missing detail counts as (false, false). replayingShare makes the category cell and
        // hasTagFlagsObservable share one upstream subscription and hand the last pair to late
        // subscribers.
        val tagFlagsObservable = service.postDetailObservable
            .map { detail ->
                Pair(
                    detail.map { it.isAnnouncement }.orElse(false),
                    detail.map { it.isTeacherOnly }.orElse(false),
                )
            }
            .distinctUntilChanged()
            .observeOnMain()
            .replayingShare()
        // Tags are always ordered announcement first, then teacher-only. Each tag view model is
        // created once and reused on every emission.
        val categoryTag = CategoryTag(
            ShowCategoryTagsCellViewModel(
                tagFlagsObservable.map { (isAnnouncement, isTeacherOnly) ->
                    listOfNotNull(
                        announcementTag.takeIf { isAnnouncement },
                        teacherOnlyTag.takeIf { isTeacherOnly },
                    )
                }
            )
        )
        val hasTagFlagsObservable = tagFlagsObservable
            .map { (isAnnouncement, isTeacherOnly) -> isAnnouncement || isTeacherOnly }
            .distinctUntilChanged()

        // Duplicates are judged by the list of medium descriptors. A new emission with the same
        // descriptors in the same order is dropped even if other fields changed.
        val presentationMediaObservable = service.postDetailObservable
            .map(ThumbnailMediaMapper)
            .distinctUntilChanged { media -> media.map { it.mediumDescriptor } }
            .observeOnMain()
            .replayingShare()
        val listMediaView = ListMediaView(
            ShowListMediaViewModel(presentationMediaObservable) {
                // Taps are resolved to a full media list and start index by the subscriber on
                // mediaPreviewRequestPartialRelay.
                mediaPreviewRequestPartialRelay.accept(it)
            }
        )
        // The list media cell is present only while there is at least one medium. Toggling is
        // deduplicated, so the same cell instance is reused.
        val listMediaViewCellObservable = presentationMediaObservable
            .map { it.isNotEmpty() }
            .distinctUntilChanged()
            .map { hasMedia -> if (hasMedia) listOf<ShowCell>(listMediaView) else emptyList() }

        // A missing detail and a null message both show as an empty string.
        val messageText = Text(
            SimpleShowTextViewModelImpl(
                "message",
                service.postDetailObservable
                    .map { detail -> detail.map { it.message ?: "" }.orElse("") }
                    .distinctUntilChanged()
                    .replayingShare()
                    .observeOnMain(),
            )
        )
        val messagePadding = Padding(PaddingValue(16))

        // Only Document media are kept. The share lets the cell list and each document's own
        // lookup reuse one subscription.
        val mediaObservable = service.postDetailObservable
            .map { detail -> detail.map { it.media }.orElse(emptyList()) }
            .map { media -> media.filter { it.type == MediumType.Document } }
            .replayingShare()
        // Document cells are diffed by medium descriptor. Each new document gets its own
        // single-item MediaShowService and registers both that service and its cell view model.
        // The destructor clears both, so the two lambdas must stay paired, or services and
        // children would leak. Each cell looks up its medium by descriptor in the latest list, and
        // filterNull skips emissions where it is gone.
        val documentCellsObservable = mediaObservable
            .scanDiff { it.mediumDescriptor }
            .applyDiffToList(
                constructor = { medium: MediumPreview ->
                    val mediumDetailService = mediaDetailServiceFactory.create(listOf(medium.mediaShowItem))
                    registerService(mediumDetailService)
                    val mediumObservable = mediaObservable
                        .map { media ->
                            Optional.ofNullable(media.firstOrNull { it.mediumDescriptor == medium.mediumDescriptor })
                        }
                        .filterNull()
                        .replayingShare()
                        .observeOnMain()
                    val viewModel = ShowDocumentButtonCellViewModel(
                        medium.mediumDescriptor,
                        mediumObservable,
                        mediumDetailService,
                    ) { viewDocumentUrlRelay.accept(Pair(it, medium)) }
                    registerStatefulChild(viewModel)
                    Document(viewModel) as ShowCell
                },
                destructor = { cell ->
                    val viewModel = (cell as Document).viewModel
                    clearStatefulChild(viewModel)
                    clearService(viewModel.mediumDetailService)
                }
            )
        // Content cells are laid out in a fixed order. With no tags, no media and two documents,
        // the list is messagePadding, messageText, doc1, doc2, contentEnd. combineLatest emits
        // only after all three inputs have emitted at least once.
        val contentEnd = ContentEnd(PaddingValue(8))

        val contentCellsObservable = Observable.combineLatest(
            hasTagFlagsObservable,
            listMediaViewCellObservable,
            documentCellsObservable,
            Function3 { hasTagFlags: Boolean, listMediaViewCells: List<ShowCell>, documentCells: List<ShowCell> ->
                buildList<ShowCell> {
                    if (hasTagFlags) add(categoryTag)
                    addAll(listMediaViewCells)
                    add(messagePadding)
                    add(messageText)
                    addAll(documentCells)
                    add(contentEnd)
                }
            }
        )

        // Media taps inside a response, paired with the response they belong to
        val responseMediaRequestRelay = PublishRelay.create<Pair<PostCommentDescriptor, MediumPreview>>()
        // Each comment descriptor becomes a response view model. Its media taps are tagged with
        // the descriptor, and its delete action routes a DeleteResponse for this post. The
        // destructor frees the child through the statefulChildViewModel extension. The list is
        // shared because dataSource and the scroll target both read it.
        val responseCellsObservable = service.commentsService.commentsObservable
            .applyDiffToList(
                constructor = { descriptor: PostCommentDescriptor ->
                    val viewModel = ShowResponseViewModelImpl(
                        context,
                        mediaDataSourceFactory,
                        service.commentsService,
                        descriptor,
                        mediaPreviewRequest = { media: MediumPreview ->
                            responseMediaRequestRelay.accept(Pair(descriptor, media))
                        },
                        onDeleteAction = {
                            route(PostShowRoute.DeleteResponse(postShowType, descriptor))
                        },
                    )
                    viewModel.clearedBy(this)
                    Response(viewModel) as ShowCell
                },
                destructor = { cell ->
                    cell.statefulChildViewModel?.let { clearStatefulChild(it) }
                }
            )
            .replayingShare()

        // switchMap drops the lookup for an older tap when a new one arrives. The start index is
        // the tapped medium's position. For example, with descriptors [a, b, c], tapping b gives
        // 1, and a descriptor not in the list (-1) falls back to 0.
        responseMediaRequestRelay
            .switchMap(CommentMediaObservableMapper(service))
            .observeOnMain()
            .subscribe { (mediumPreview, media) ->
                route(
                    PostShowRoute.ShowMedia(
                        media.map { it.mediaShowItem },
                        media.indexOfFirst { it.mediumDescriptor == mediumPreview.mediumDescriptor }.takeIf { it != -1 } ?: 0
                    )
                )
            }
            .autoDispose(this)

        // The post's reported comment count, or 0 while the detail is missing. It goes with the
        // loaded item count from the comments service into the reactions cell.
        val totalResponsesCountObservable = service.postDetailObservable
            .map { detail -> detail.map { it.commentsCount }.orElse(0) }
            .observeOnMain()
            .distinctUntilChanged()
        val itemCountObservable = service.commentsService.itemCountObservable
            .observeOnMain()
            .distinctUntilChanged()
        val responseReaction = ResponseReaction(
            ShowResponseReactionsPaginatedViewModel(
                context,
                itemCountObservable,
                totalResponsesCountObservable,
                service.commentsService,
                service.postDetailObservable
                    .observeOnMain()
                    .map(ResponseReactionMapper),
            )
        )
        val contentStart = ContentStart(PaddingValue(8))
        val bottomPadding = Padding(PaddingValue(56))

        // The final cell order is: optional refresh-error cell, contentStart, userCell, the
        // content cells, responseReaction, the responses, then bottomPadding. For example, while
        // an error is present, refreshErrorCell comes first.
        dataSource = Observable.combineLatest(
            service.errorObservable
                .map { it.isPresent }
                .distinctUntilChanged(),
            contentCellsObservable,
            responseCellsObservable,
            Function3 { hasError: Boolean, contentCells: List<ShowCell>, responseCells: List<ShowCell> ->
                buildList<ShowCell> {
                    if (hasError) add(refreshErrorCell)
                    add(contentStart)
                    add(userCell)
                    addAll(contentCells)
                    add(responseReaction)
                    addAll(responseCells)
                    add(bottomPadding)
                }
            }
        )
            .observeOnMain()
            .replayingShareForever(this)
            .toLiveData()

        // Pull-to-refresh drives the same post service.
        refreshViewModel = SimpleRefreshViewModel(service)

        // Overflow options are enabled only while the view state is Normal.
        overflowOptionsEnabled = showStateViewModel.viewStateObservable
            .map { it == ViewState.Normal }
            .distinctUntilChanged()
            .toLiveData()

        // Builds an (edit allowed, delete allowed) pair from the post's abilities. A missing
        // detail gives (false, false), and the mapper runs only when the pair changes.
        overflowOptions = service.postDetailObservable
            .map { detail -> Pair(detail.map { it.abilities.can(ChannelPostAbilities.AbilityKey.Edit) }.orElse(false), detail.map { it.abilities.can(ChannelPostAbilities.AbilityKey.Delete) }.orElse(false)) }
            .distinctUntilChanged()
            .map(OverflowOptionsMapper)
            .observeOnMain()
            .toLiveData()

        // Delete first routes to a confirmation dialog; the actual delete comes later through
        // delete().
        showDeleteDialogRelay
            .subscribe { route(PostShowRoute.DeleteDialog(postShowType)) }
            .autoDispose(this)

        deletePostRelay
            .subscribe(DeletePostConsumer(service))
            .autoDispose(this)

        // Switches to the main thread before routing to the edit screen.
        editPostRelay
            .observeOnMain()
            .subscribe { route(PostShowRoute.EditPost(postShowType.postDescriptor)) }
            .autoDispose(this)

        // A new delete runs alongside one still in progress. A DataError is passed into
        // deleteResponseDidFailRelay, which shows the error dialog, and later deletes are still
        // handled.
        deleteResponseRelay
            .flatMap { Observable.wrap(DeleteCommentMapper(service).apply(it)).catchDataErrorInto(deleteResponseDidFailRelay) }
            .subscribe()
            .autoDispose(this)

        // Failed response deletes show an error dialog. Unlike the refresh error, it carries no
        // action label.
        deleteResponseDidFailRelay
            .observeOnMain()
            .subscribe { error ->
                route(
                    PostShowRoute.DeleteErrorDialog(
                        BaseErrorInformation(
                            error.defaultError(
                                context,
                                getString(R.string.response_delete_activity)
                            ),
                            error.suggestedRemedy(context),
                            null
                        )
                    )
                )
            }
            .autoDispose(this)

        // Same lookup as for response media, applied to the post's own preview media. A medium not
        // found starts at index 0.
        mediaPreviewRequestPartialRelay
            .switchMap(PreviewMediaObservableMapper(service))
            .observeOnMain()
            .subscribe { (mediumPreview, media) ->
                route(
                    PostShowRoute.ShowMedia(
                        media.map { it.mediaShowItem },
                        media.indexOfFirst { it.mediumDescriptor == mediumPreview.mediumDescriptor }.takeIf { it != -1 } ?: 0
                    )
                )
            }
            .autoDispose(this)

        // The URL comes from the document cell's callback; content type and file name come from
        // the medium captured when the cell was built.
        viewDocumentUrlRelay
            .subscribe { (viewDocumentURLString, medium) ->
                route(
                    PostShowRoute.ViewDocument(
                        url = viewDocumentURLString,
                        contentType = medium.contentType,
                        fileName = medium.fileName,
                    )
                )
            }
            .autoDispose(this)

        // Waits for the first Normal state only; take(1) keeps later state changes from
        // retriggering. For MostRecentComment, the destination is re-emitted on every item-count
        // change, so newly loaded responses can move the scroll target. Any other destination
        // emits once, empty if it is null.
        val scrollToDestinationObservable = showStateViewModel.viewStateObservable
            .filter { it == ViewState.Normal }
            .take(1)
            .switchMap {
                when (val destination = postShowType.destination) {
                    is PostShowDestinationPoint.MostRecentComment ->
                        service.commentsService.itemCountObservable
                            .map { Optional.of<PostShowDestinationPoint>(destination) }

                    else -> Observable.just(Optional.ofNullable<PostShowDestinationPoint>(destination))
                }
            }

        // Only the first response list is read. If that list is empty, take(1) has already used
        // it, filterNull drops it, and no id is emitted.
        val lastResponseCellDiffIdObservable = responseCellsObservable
            .map { cells -> Optional.ofNullable<Any>(cells.lastOrNull()?.diffId) }
            .take(1)
            .filterNull()
            .observeOnMain()

        // The 500 ms debounce on the main thread turns a burst of item-count changes into one
        // scroll once they stop. MostRecentComment scrolls to the last response; any other
        // non-null destination scrolls to the user cell.
        scrollToDestinationDiffIdObservable = scrollToDestinationObservable
            .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .filterNull()
            .switchMap { destination ->
                if (destination is PostShowDestinationPoint.MostRecentComment) {
                    lastResponseCellDiffIdObservable
                } else {
                    Observable.just<Any>(userCell.diffId!!)
                }
            }
    }

    override fun closeTapped() {
        route(PostShowRoute.Dismiss)
    }

    /**
     * The overflow tap is tracked before the specific action. Any item id other than edit or
     * delete throws IllegalArgumentException.
     */
    override fun overflowTapped(itemId: Int) {
        track(Action.MessagesShowTappedOverflow)
        when (itemId) {
            R.id.edit_button -> {
                track(Action.MessagesShowTappedEdit)
                editPostRelay.accept(Unit)
            }

            R.id.delete_button -> {
                track(Action.MessagesShowTappedDelete)
                showDeleteDialogRelay.accept(Unit)
            }

            else -> {
                throw IllegalArgumentException()
            }
        }
    }

    /**
     * Called after the user confirms the dialog routed from showDeleteDialogRelay.
     */
    override fun delete() {
        deletePostRelay.accept(Unit)
    }

    override fun clearNotificationGroup() {
        // Clears the notifications tied to this post's descriptor.
        notificationHelper.clearNotifications(channelItemDescriptor)
    }

    /**
     * Tracks the deletion, then queues it. Failures reach deleteResponseDidFailRelay without
     * stopping later deletes.
     */
    override fun deleteResponse(responseDescriptor: PostCommentDescriptor) {
        track(Action.MessagesDeletedResponse)
        deleteResponseRelay.accept(responseDescriptor)
    }

    override fun handleOnBackPressed() {
        TODO("Not yet implemented")
    }
}
