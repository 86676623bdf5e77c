/*
 * Builds the screen model for one channel post: it reads the post descriptor and destination from
 * saved state, starts a load on the posts service, and derives every piece of the screen from that
 * service's post-detail, error and comments streams. Content cells (tags, preview media, message,
 * documents) and response cells are merged into one ordered cell list exposed as LiveData. View
 * models for documents and responses are created as items appear and released as they leave.
 * Public methods push user actions into relays, and subscriptions set up in init turn those
 * actions into routes, service calls or error dialogs.
 */
package com.renlabex.education.android.ui.show.variant.post

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.media3.datasource.HttpDataSource
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptor
import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.ui.PostShowDestinationPoint
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.ui.base.viewmodel.clearedBy
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.base.viewmodel.replayingShareForever
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.ui.cell.PaddingValue
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.ui.input.ResponseInputAccessoryViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.refresh.SimpleRefreshViewModel
import com.renlabex.common.android.ui.state.ErrorStateContentViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.ui.suggestedRemedy
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.catchDataErrorInto
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.comments.ShowCommentsService
import com.renlabex.education.android.data.service.feature.messages.post.ChannelPostsShowService
import com.renlabex.education.android.data.service.feature.messages.show.PostShowType
import com.renlabex.education.android.data.service.media.show.MediaShowService
import com.renlabex.education.android.data.service.notification.NotificationHelper
import com.renlabex.education.android.ui.common.tag.ShowPostAnnouncementTagViewModel
import com.renlabex.education.android.ui.common.tag.ShowPostTeacherOnlyTagViewModel
import com.renlabex.education.android.ui.preview.PreviewBannerViewModel
import com.renlabex.education.android.ui.preview.SimplePreviewBannerViewModelImpl
import com.renlabex.education.android.ui.show.CategoryTag
import com.renlabex.education.android.ui.show.ContentEnd
import com.renlabex.education.android.ui.show.ContentStart
import com.renlabex.education.android.ui.show.Document
import com.renlabex.education.android.ui.show.ListMediaView
import com.renlabex.education.android.ui.show.OverFlowOptions
import com.renlabex.education.android.ui.show.Padding
import com.renlabex.education.android.ui.show.Response
import com.renlabex.education.android.ui.show.ResponseReaction
import com.renlabex.education.android.ui.show.ShowCategoryTagsCellViewModel
import com.renlabex.education.android.ui.show.ShowCell
import com.renlabex.education.android.ui.show.ShowDocumentButtonCellViewModel
import com.renlabex.education.android.ui.show.ShowListMediaViewModel
import com.renlabex.education.android.ui.show.ShowRefreshError
import com.renlabex.education.android.ui.show.ShowResponseReactionsPaginatedViewModel
import com.renlabex.education.android.ui.show.ShowResponseViewModelImpl
import com.renlabex.education.android.ui.show.ShowStateViewModel
import com.renlabex.education.android.ui.show.ShowUserStandardCellViewModel
import com.renlabex.education.android.ui.show.SimpleShowTextViewModelImpl
import com.renlabex.education.android.ui.show.Text
import com.renlabex.education.android.ui.show.User
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Every stream is wired once in init. Each document cell gets its own service from
 * mediaDetailServiceFactory, and response cells use mediaDataSourceFactory for their media.
 */
class PostShowViewModelImpl @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    postsShowServiceFactory: ChannelPostsShowService.Factory,
    mediaDetailServiceFactory: MediaShowService.Factory,
    mediaDataSourceFactory: HttpDataSource.Factory,
    backgroundScheduler: Scheduler,
    private val notificationHelper: NotificationHelper,
) : FeatureViewModel<PostShowRoute>(application), PostShowViewModel {
    /**
     * Fixed at true, because nothing in this class sets a new value.
     */
    override val bannerIsHidden: LiveData<Boolean> = MutableLiveData(true)
    /**
     * Fixed at false here; the actual visibility of the input comes from the visibilityObservable
     * passed to responseInputViewModel.
     */
    override val responseInputAccessoryIsHidden: LiveData<Boolean> = MutableLiveData(false)
    /**
     * Emits nothing and completes, so no background colour is ever supplied from this class.
     */
    override val backgroundColorObservable: Observable<Optional<ColorSource>> = Observable.empty()
    /**
     * This relay and the four below turn calls from the screen into streams that are subscribed in
     * init. Because they are PublishRelays, an event accepted with no subscriber present is lost.
     */
    private val showDeleteDialogRelay: PublishRelay<Unit> = PublishRelay.create()
    private val deletePostRelay: PublishRelay<Unit> = PublishRelay.create()
    private val editPostRelay: PublishRelay<Unit> = PublishRelay.create()
    private val deleteResponseRelay: PublishRelay<PostCommentDescriptor> = PublishRelay.create()
    private val deleteResponseDidFailRelay: PublishRelay<DataError> = PublishRelay.create()

    /**
     * Carries a tapped preview from the presentation-media cell. Init resolves it against the full
     * preview list to find the position to open.
     */
    private val mediaPreviewRequestPartialRelay: PublishRelay<MediumPreview> = PublishRelay.create()
    /**
     * Pairs a resolved document URL with its preview, so the route can take the content type and
     * file name from the preview.
     */
    internal val viewDocumentUrlRelay: PublishRelay<Pair<String, MediumPreview>> =
        PublishRelay.create()

    /**
     * Kept only so clearNotificationGroup can clear notifications for this post.
     */
    private val channelItemDescriptor: ChannelItemDescriptor

    override val stateViewModel: StateViewModel
    override val title: LiveData<out CharSequence>
    override val responseInputViewModel: ResponseInputAccessoryViewModel
    override val bannerViewModel: PreviewBannerViewModel
    override val dataSource: LiveData<List<ShowCell>>
    override val refreshViewModel: RefreshViewModel
    override val overflowOptionsEnabled: LiveData<Boolean>
    override val overflowOptions: LiveData<List<OverFlowOptions>>
    override val scrollToDestinationDiffIdObservable: Observable<Any>

    init {
        // The navigation argument carries both the post descriptor and the scroll destination
        // (most recent comment or otherwise) used further down.
        val channelPostShowType: PostShowType = PostShowFragmentArgs.fromSavedStateHandle(
            savedStateHandle
        ).type
        channelItemDescriptor = channelPostShowType.postDescriptor
        val postsShowService: ChannelPostsShowService =
            postsShowServiceFactory.create(channelPostShowType.postDescriptor)

        // Registered first, then refreshed. Every observable built below reads from a service that
        // is already loading.
        registerService(postsShowService)
        postsShowService.refresh()

        // Error
        val refreshErrorViewModel = postsShowService
            .errorObservable
            .filterNull()
            .map { dataError ->
                BaseErrorInformation(
                    message = dataError.defaultError(
                        context,
                        fallback = getString(R.string.messages_show_post_refresh_activity_error)
                    ),
                    suggestedRemedy = dataError.suggestedRemedy(context),
                    actionText = getString(R.string.refresh_action)
                )
            }
            .let {
                // The retry action calls refresh() again. The same view model backs both the
                // full-screen error state and the in-list refreshError cell.
                ErrorStateContentViewModel(
                    it,
                    errorViewModelFunction = { postsShowService.refresh() }
                )
            }

        // State
        stateViewModel = ShowStateViewModel(
            postsShowService,
            postsShowService.postDetailObservable.map { postDetail ->
                postDetail.value != null
            }.distinctUntilChanged(),
            refreshErrorViewModel
        )

        // Header Bar
        title = Observable.just(getString(R.string.messages_show_post_title)).toLiveData()

        // Response Accessory Input
        responseInputViewModel = PostShowResponseInputAccessoryViewModel.create(
            postShowService = postsShowService,
            alwaysVisibleObservable = Observable.just(true),
            visibilityObservable = stateViewModel.viewStateObservable.map { state ->
                when (state) {
                    // The response input is shown only in Normal and RefreshError. In RefreshError
                    // the post already loaded once and only a later refresh failed. Any other
                    // state hides it.
                    ViewState.Normal,
                    ViewState.RefreshError -> { true }
                    else -> false
                }
            }.distinctUntilChanged(),
            requestFocus = when (val destination = channelPostShowType.destination) {
                is PostShowDestinationPoint.MostRecentComment -> destination.requestInputFocus
                else -> false
            },
            backgroundScheduler = backgroundScheduler,
            showPresentationMedia = { mediaShowItemList, position ->
                route(PostShowRoute.ShowMedia(mediaShowItemList, position))
            },
            context = context,
        ).also { it.clearedBy(this) }

        // Banner
        bannerViewModel = SimplePreviewBannerViewModelImpl(
            errorObservable = Observable.just(ViewState.Normal),
        )

        // Inserted at the top of the list only while the service reports an error (see the final
        // build), so loaded content stays visible below it.
        val refreshError = ShowRefreshError(refreshErrorViewModel)

        // Shared by user
        val sharedByUserCell = User(
            userViewModel = ShowUserStandardCellViewModel(
                cellIdentifier = UUID.randomUUID(),
                dateObservable = postsShowService.postDetailObservable.map { detail ->
                    Optional(detail.value?.creationDate)
                }.replayingShare().observeOnMain(),
                subtitleObservable = postsShowService.postDetailObservable.filterNull().map { detail ->
                    detail.author
                }.distinctUntilChanged().map { author ->
                    Pair(
                        first = author,
                        second = false
                    )
                }.observeOnMain()
            )
        )

        // Category tags
        val announcementTagViewModel = ShowPostAnnouncementTagViewModel(
            context = context
        )
        // A single instance of each tag view model is built once and reused whenever the flags
        // allow it, rather than rebuilt on every emission.
        val teacherOnlyTagViewModel = ShowPostTeacherOnlyTagViewModel(
            context = context
        )
        // When the post detail is absent, both flags are false, so no tag cell is shown.
        val tagFlagsObservable = postsShowService.postDetailObservable.map { detail ->
            ShowCategoryTagFlags(
                isAnnouncement = detail.value?.isAnnouncement == true,
                isTeacherOnly = detail.value?.isPrivate == true
            )
        }.distinctUntilChanged().replayingShare()
        // Teacher-only is listed before announcement. For example, flags (announcement=true,
        // teacherOnly=true) give [teacherOnly, announcement].
        val categoryTag = CategoryTag(
            ShowCategoryTagsCellViewModel(
                categoriesObservable = tagFlagsObservable.map { tagFlags ->
                    listOfNotNull(
                        teacherOnlyTagViewModel.takeIf { tagFlags.isTeacherOnly },
                        announcementTagViewModel.takeIf { tagFlags.isAnnouncement }
                    )
                }
            )
        )
        // Mapping to a boolean with distinctUntilChanged keeps the same categoryTag cell in the
        // list while the flags change. The cell's own view model follows the flags.
        val categoryTagCellObservable = tagFlagsObservable.map { tagFlags ->
            tagFlags.isAnnouncement || tagFlags.isTeacherOnly
        }.distinctUntilChanged().map { hasTags ->
            if (hasTags) listOf<ShowCell>(categoryTag) else listOf()
        }

        // Presentation media
        val presentationMediaObservable = postsShowService.postDetailObservable
            .map { detail -> detail.value?.previewMediaList.orEmpty() }
            .distinctUntilChanged { mediaList -> mediaList.map { it.mediumDescriptor } }
            .observeOnMain()
            .replayingShare()
        // The stream feeding this cell re-emits only when the list of medium descriptors changes,
        // not on every post-detail update. A tap forwards the preview to
        // mediaPreviewRequestPartialRelay.
        val listMediaView = ListMediaView(
            viewModel = ShowListMediaViewModel(
                mediumPreviewsObservable = presentationMediaObservable
            ) { mediumPreview ->
                mediaPreviewRequestPartialRelay.accept(mediumPreview)
            }
        )
        // The media cell appears only for a non-empty preview list. An empty or absent list
        // contributes no cell at all.
        val listMediaViewCellObservable = presentationMediaObservable.map { mediaList ->
            mediaList.isNotEmpty()
        }.distinctUntilChanged().map { hasMedia ->
            if (hasMedia) listOf<ShowCell>(listMediaView) else listOf()
        }

        // Message
        val messageObservable = postsShowService.postDetailObservable.map { detail ->
            detail.value?.messageText.orEmpty()
        }.distinctUntilChanged().replayingShare()
        // The message text comes from messageObservable, which falls back to an empty string when
        // the detail is absent.
        val messageText = Text(
            textViewModel = SimpleShowTextViewModelImpl(
                text = "message",
                textObservable = messageObservable.observeOnMain()
            )
        )
        // Unlike the message text, this padding is added unconditionally, so it stays even when
        // the message is blank.
        val messagePadding = Padding(
            paddingValue = PaddingValue(
                leadingDp = 16
            )
        )
        // A message made only of whitespace counts as blank, so "  " yields no text cell.
        val messageCellObservable = messageObservable.map { message ->
            message.isNotBlank()
        }.distinctUntilChanged().map { hasMessage ->
            if (hasMessage) listOf<ShowCell>(messageText) else listOf()
        }

        // Documents
        val mediaObservable = postsShowService.postDetailObservable
            .map { detail -> detail.value?.privateMediaList.orEmpty() }
            .map { mediaList -> mediaList.filter { mediumPreview -> mediumPreview.isDocument } }
            .replayingShare()
        // Diffs the document list keyed by medium descriptor. The first lambda builds a cell for
        // each document the diff adds, and the second tears one down for each document it removes.
        // mediaObservable has no distinctUntilChanged, so every post-detail emission is diffed
        // again.
        val documentCellsObservable = mediaObservable
            .scanDiff { mediumPreview -> mediumPreview.mediumDescriptor }
            .applyDiffToList(
                { mediumPreview ->
                    val mediumDetailService = mediaDetailServiceFactory.create(mediumPreview.mediumDescriptor)
                    // Each document owns its own detail service. It is registered here and cleared
                    // in the removal lambda below, so both steps must stay paired.
                    registerService(mediumDetailService)
                    // Receives the whole document stream as well as its own preview. When the view
                    // model yields a URL, the URL is forwarded with the preview to
                    // viewDocumentUrlRelay.
                    ShowDocumentButtonCellViewModel(
                        mediumPreview,
                        mediumDetailService,
                        mediaObservable
                    ) { documentUrl ->
                        viewDocumentUrlRelay.accept(Pair(documentUrl, mediumPreview))
                    }
                        .also { it.clearedBy(this) }
                        .run {
                            // The removal lambda casts back to Document, so this builder must keep
                            // returning Document cells.
                            Document(this)
                        }
                },
                { cell ->
                    val viewModel = (cell as Document).viewModel
                    // Releases the view model that was attached with clearedBy when the cell was
                    // built.
                    clearStatefulChild(viewModel)
                    // Undoes the registerService call made for this document, so a removed
                    // document leaves no service behind.
                    clearService(viewModel.mediumDetailService)
                }
            )

        // Closes the content section; it is always present.
        val contentEnd = ContentEnd(
            paddingValue = PaddingValue(
                leadingDp = 8
            )
        )

        // combineLatest emits nothing until all four sources have emitted. For example, with no
        // tags, one preview, message "Hi" and two documents, the result is [listMediaView,
        // messagePadding, messageText, doc1, doc2, contentEnd].
        val contentCellsObservable = Observable.combineLatest(
            categoryTagCellObservable,
            listMediaViewCellObservable,
            messageCellObservable,
            documentCellsObservable
        ) { categoryTagCells, listMediaViewCells, messageCells, documentCells ->
            categoryTagCells + listMediaViewCells + messagePadding + messageCells + documentCells + contentEnd
        }

        // Records which response was tapped together with the tapped preview, so the full preview
        // list of that response can be looked up.
        val responsesPublishRelay = PublishRelay.create<Pair<PostCommentDescriptor, MediumPreview>>()

        // Responses
        val contentMap = postsShowService.commentsService
            .commentsObservable.applyDiffToList(
                { data ->
                    ShowResponseViewModelImpl(
                        context = context,
                        dataSourceFactory = mediaDataSourceFactory,
                        showCommentsService = postsShowService.commentsService as ShowCommentsService,
                        postCommentDescriptor = data,
                        onMediaPreviewRequested = { mediumPreview ->
                            responsesPublishRelay.accept(Pair(data, mediumPreview))
                        },
                        onItemClicked = {
                            route(PostShowRoute.ShowResponse(channelPostShowType, data))
                        }
                    )
                        .also { it.clearedBy(this) }
                        .run {
                            // Unlike documents, removal only clears the stateful child view model;
                            // response cells register no extra service here.
                            Response(this)
                        }
                },
                { cell ->
                    cell.getStatefulChildViewModel()?.also { statefulViewModel ->
                        clearStatefulChild(statefulViewModel)
                    }
                }
            )
            .replayingShare()

        // switchMap drops a lookup still pending when a newer tap arrives. take(1) uses the
        // response's preview list as it is at tap time.
        val showMediaActionObservable = responsesPublishRelay.switchMap { (responseDescriptor, mediumPreview) ->
            postsShowService.commentsService
                .mediaPreviewsObservable(responseDescriptor)
                .take(1)
                .map { mediaPreviews -> Pair(mediumPreview, mediaPreviews) }
        }.observeOnMain().subscribe { (mediumPreview, mediaPreviews) ->
            val mediaShowItemList = mediaPreviews.map { it.mediaShowItem }
            // The tapped preview's index becomes the start position. For example, previews [A, B,
            // C] with B tapped give 1; a preview not found gives -1, which falls back to 0.
            val position = mediaPreviews.indexOfFirst {
                it.mediumDescriptor == mediumPreview.mediumDescriptor
            }.let { index -> if (index != -1) index else 0 }
            route(PostShowRoute.ShowMedia(mediaShowItemList, position))
        }
        // Ties this subscription to the view model's lifetime through autoDispose.
        showMediaActionObservable.autoDispose(this)

        // Falls back to 0 when the detail is absent; distinctUntilChanged suppresses repeated
        // equal counts.
        val totalResponseCount = postsShowService.postDetailObservable.map { detail ->
            detail.value?.totalResponsesCount ?: 0
        }.observeOnMain().distinctUntilChanged()

        // Gets both the number of loaded comments and the post's total response count, and the
        // comments service as nextPageService. Reactions fall back to an empty list when the
        // detail is absent.
        val responseReactionsViewModel = ShowResponseReactionsPaginatedViewModel(
            context = context,
            commentCountObservable = postsShowService.commentsService.itemCountObservable.observeOnMain().distinctUntilChanged(),
            totalResponsesCountObservable = totalResponseCount,
            nextPageService = postsShowService.commentsService,
            responseReactionsObservable = postsShowService.postDetailObservable.observeOnMain().map { detail ->
                detail.value?.userReactions.orEmpty()
            }
        )
        // One reaction cell is built once and always placed between the content and the responses.
        val responseReaction = ResponseReaction(
            responseReactionsViewModel
        )
        // Always first after the optional error cell.
        val contentStart = ContentStart(
            paddingValue = PaddingValue(
                leadingDp = 8
            )
        )
        // Always last in the list, after the responses.
        val bottomPadding = Padding(
            paddingValue = PaddingValue(
                leadingDp = 56
            )
        )

        // Final Build
        dataSource = Observable.combineLatest(
            postsShowService.errorObservable.map { dataError ->
                dataError.value != null
            }.distinctUntilChanged(),
            contentCellsObservable,
            contentMap
        ) { hasError, contentCells, responseCells ->
            buildList<ShowCell> {
                // Only the presence of an error matters here; distinctUntilChanged means the list
                // rebuilds only when the error state flips.
                if (hasError) {
                    add(refreshError)
                }
                // Final order: optional refreshError, contentStart, sharedByUser, content cells,
                // responseReaction, response cells, bottomPadding.
                add(contentStart)
                add(sharedByUserCell)
                addAll(contentCells)
                add(responseReaction)
                addAll(responseCells)
                add(bottomPadding)
            }
        }.observeOnMain().replayingShareForever(this).toLiveData()

        // Refresh
        refreshViewModel = SimpleRefreshViewModel(postsShowService)

        // Over Flow
        overflowOptionsEnabled =
            stateViewModel.viewStateObservable.map { state ->
                when (state) {
                    // Overflow is enabled in the same two states that show the response input.
                    ViewState.Normal,
                    ViewState.RefreshError -> {
                        true
                    }
                    else -> false
                }
            }.distinctUntilChanged().toLiveData()
        // The options follow the post's permissions. For example, canEdit=true and canDelete=false
        // give [Edit]; an absent detail gives an empty list.
        overflowOptions = postsShowService
            .postDetailObservable
            .map { postDetail ->
                Pair(
                    postDetail.value?.canEdit == true,
                    postDetail.value?.canDelete == true
                )
            }.distinctUntilChanged().map { (canEdit, canDelete) ->
                listOfNotNull(
                    OverFlowOptions.Edit.takeIf { canEdit },
                    OverFlowOptions.Delete.takeIf { canDelete }
                )
            }.observeOnMain().toLiveData()

        // Misc
        showDeleteDialogRelay.subscribe {
            // Tapping delete only opens a confirmation route; the post itself is removed through
            // delete() and deletePostRelay.
            route(PostShowRoute.DeleteDialog(channelPostShowType))
        }.autoDispose(this)

        // Delete
        deletePostRelay.subscribe {
            // Calls the service directly, with no routing or error handling in this subscription.
            postsShowService.deletePost()
        }.autoDispose(this)

        // Edit
        editPostRelay.observeOnMain().subscribe {
            // Opens the editor for this post's descriptor, observed on the main thread.
            route(PostShowRoute.EditPost(channelPostShowType.postDescriptor))
        }.autoDispose(this)

        // Delete Response
        deleteResponseRelay.switchMap { responseDescriptor ->
            postsShowService.commentsService.deleteComment(responseDescriptor)
        }
            .catchDataErrorInto(deleteResponseDidFailRelay)
            .subscribe().autoDispose(this)
        // Failures from deleteComment arrive here through catchDataErrorInto. The dialog has no
        // action text, so it offers no retry.
        deleteResponseDidFailRelay.observeOnMain().subscribe { dataError ->
            route(
                PostShowRoute.DeleteErrorDialog(
                    BaseErrorInformation(
                        message = dataError.defaultError(
                            context,
                            fallback = getString(R.string.response_delete_activity)
                        ),
                        suggestedRemedy = dataError.suggestedRemedy(context),
                        actionText = null
                    )
                )
            )
        }.autoDispose(this)

        // Preview media
        mediaPreviewRequestPartialRelay
            .switchMap { mediumPreview ->
                postsShowService.postDetailObservable
                    .filterNull()
                    .take(1)
                    .map { detail -> Pair(mediumPreview, detail.previewMediaList) }
            }
            .observeOnMain()
            .subscribe { (mediumPreview, mediaPreviews) ->
                val mediaShowItemList = mediaPreviews.map { it.mediaShowItem }
                // Same start-position rule as for responses: a preview not found in the list falls
                // back to position 0.
                val position = mediaPreviews.indexOfFirst {
                    it.mediumDescriptor == mediumPreview.mediumDescriptor
                }.let { index -> if (index != -1) index else 0 }
                route(PostShowRoute.ShowMedia(mediaShowItemList, position))
            }
            .autoDispose(this)

        // View Document
        viewDocumentUrlRelay.subscribe { pair ->
            val (documentUrl: String, mediumPreview: MediumPreview) = pair
            // The URL is opened with the preview's content type and file name as MIME type and
            // label.
            route(
                PostShowRoute.ViewDocument(
                    documentUrl = documentUrl,
                    mimeType = mediumPreview.contentType,
                    label = mediumPreview.fileName
                )
            )
        }.autoDispose(this)

        // Scroll to destination.
        // Waits for the first loaded state, then debounces before resolving the diff id to scroll to.
        val lastResponseCellDiffIdObservable = contentMap.map { cellList ->
            Optional(cellList.lastOrNull()?.diffId)
        }.take(1).filterNull().observeOnMain()
        // Acts only on the first Normal state, then reads the response count once. With zero
        // responses the destination becomes empty and filterNull drops it, so no scroll happens.
        // Otherwise, after a 500 ms debounce on the main thread, MostRecentComment resolves to the
        // diff id of the last response cell in the first response list received. Any other
        // destination resolves to the shared-by-user cell.
        scrollToDestinationDiffIdObservable = stateViewModel.viewStateObservable
            .filter { viewState ->
                viewState == ViewState.Normal
            }.take(1)
            .switchMap {
                postsShowService.commentsService.itemCountObservable.take(1).map { responseCount ->
                    Optional(channelPostShowType.destination.takeIf { responseCount > 0 })
                }
            }
            .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .filterNull()
            .switchMap { destination ->
                when (destination) {
                    is PostShowDestinationPoint.MostRecentComment -> lastResponseCellDiffIdObservable
                    else -> Observable.just(sharedByUserCell.diffId)
                }
            }
    }

    /**
     * Closes the screen with no confirmation.
     */
    override fun closeTapped() {
        route(PostShowRoute.Dismiss)
    }

    /**
     * The overflow tap is always tracked first, then the specific action is tracked and its relay
     * fired.
     */
    override fun overflowTapped(itemId: Int) {
        track(Action.MessagesShowTappedOverflow)
        // Only the edit and delete menu ids are accepted; any other id throws
        // IllegalArgumentException.
        when (itemId) {
            R.id.edit_button -> {
                track(Action.MessagesShowTappedEdit)
                editPostRelay.accept(Unit)
            }
            R.id.delete_button -> {
                track(Action.MessagesShowTappedDelete)
                showDeleteDialogRelay.accept(Unit)
            }
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Meant to run once deletion is confirmed; deletePostRelay then calls deletePost on the
     * service.
     */
    override fun delete() {
        deletePostRelay.accept(Unit)
    }

    /**
     * Clears the notifications tied to this post's channel item descriptor.
     */
    override fun clearNotificationGroup() = notificationHelper.clearNotifications(
        channelItemDescriptor
    )

    override fun handleOnBackPressed() {
        TODO("Not yet implemented")
    }

    /**
     * Tracks the event before queuing the request. Because deleteResponseRelay uses switchMap, a
     * new request stops observing the previous delete.
     */
    override fun deleteResponse(responseDescriptor: PostCommentDescriptor) {
        track(Action.MessagesDeletedResponse)

        deleteResponseRelay.accept(responseDescriptor)
    }
}
