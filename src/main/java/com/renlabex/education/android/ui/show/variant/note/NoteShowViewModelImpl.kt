/*
 * Drives the note screen. It reads the NoteShowType from the saved navigation arguments, creates
 * and registers a NotesShowService for that note, and derives every exposed LiveData and
 * Observable from the service's note detail, error and comments streams. Content, document, linked
 * post, child, shared-by and response cells are each built as diffed lists, and one combineLatest
 * joins them into the data source. Public methods push user actions onto PublishRelays, and
 * subscriptions made in init turn them into routes or service calls. List items that own child
 * view models or services are cleared through each list's dispose callback.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.education.android.ui.show.Response
import com.renlabex.education.android.ui.show.ShowCell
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
import com.renlabex.common.android.data.service.feature.note.entity.NoteCommentDescriptor
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.ui.suggestedRemedy
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.clearedBy
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.ui.base.viewmodel.replayingShareForever
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.PaddingValue
import com.renlabex.common.android.ui.cell.SimpleHairlineCellViewModel
import com.renlabex.common.android.ui.cell.SimpleSectionHeaderViewModel
import com.renlabex.common.android.ui.input.ResponseInputAccessoryViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.refresh.SimpleRefreshViewModel
import com.renlabex.common.android.ui.state.ErrorStateContentViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.ui.state.ViewState
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.catchDataErrorInto
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.media.show.MediaShowService
import com.renlabex.education.android.data.service.note.show.NotesShowService
import com.renlabex.education.android.data.service.notification.NotificationHelper
import com.renlabex.education.android.ui.common.metainfo.SimpleResponseMetaInfoViewModel
import com.renlabex.education.android.ui.preview.BannerAlignment
import com.renlabex.education.android.ui.preview.PreviewBannerViewModel
import com.renlabex.education.android.ui.preview.variant.note.NoteBannerViewModel
import com.renlabex.education.android.ui.show.ContentEnd
import com.renlabex.education.android.ui.show.ContentStart
import com.renlabex.education.android.ui.show.Document
import com.renlabex.education.android.ui.show.Hairline
import com.renlabex.education.android.ui.show.Media
import com.renlabex.education.android.ui.show.OverFlowOptions
import com.renlabex.education.android.ui.show.Padding
import com.renlabex.education.android.ui.show.ResponseReaction
import com.renlabex.education.android.ui.show.SectionHeader
import com.renlabex.education.android.ui.show.ShowDocumentButtonCellViewModel
import com.renlabex.education.android.ui.show.ShowRefreshError
import com.renlabex.education.android.ui.show.ShowResponseReactionsPaginatedViewModel
import com.renlabex.education.android.ui.show.ShowResponseViewModelImpl
import com.renlabex.education.android.ui.show.ShowStateViewModel
import com.renlabex.education.android.ui.show.ShowUserStandardCellViewModel
import com.renlabex.education.android.ui.show.StandardCell
import com.renlabex.education.android.ui.show.User
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.Function7
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Gives the stateful child view model behind a Response cell and null for every other cell kind.
 * The cast throws if a Response's view model does not implement StatefulChildViewModel.
 */
internal val ShowCell.statefulChildViewModel
    get() =
        if (this is Response) {
            viewModel as StatefulChildViewModel
        } else {
            null
        }

/**
 * The note comes from the saved-state navigation arguments. The factories build one
 * NotesShowService for the note and one MediaShowService for each document cell, and the HTTP data
 * source factory is handed to each response view model.
 */
class NoteShowViewModelImpl @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    notesShowServiceFactory: NotesShowService.Factory,
    mediaDetailServiceFactory: MediaShowService.Factory,
    mediaDataSourceFactory: HttpDataSource.Factory,
    backgroundScheduler: Scheduler,
    private val notificationHelper: NotificationHelper
) : FeatureViewModel<NoteShowRoute>(application), NoteShowViewModel {
    override val stateViewModel: StateViewModel
    override val title: LiveData<out CharSequence>
    override val responseInputViewModel: ResponseInputAccessoryViewModel
    /**
     * Assigned false in init. The accessory's visibility is passed to responseInputViewModel
     * through hideResponseObservable instead.
     */
    override val responseInputAccessoryIsHidden: LiveData<Boolean>
    override val bannerViewModel: PreviewBannerViewModel
    override val bannerIsHidden: LiveData<Boolean>
    override val backgroundColorObservable: Observable<Optional<ColorSource>>
    override val dataSource: LiveData<List<ShowCell>>
    override val refreshViewModel: RefreshViewModel
    override val overflowOptionsEnabled: LiveData<Boolean>
    override val overflowOptions: LiveData<List<OverFlowOptions>>
    override val scrollToDestinationDiffIdObservable: Observable<Any>
    /**
     * Kept past init so clearNotificationGroup can clear this note's notifications.
     */
    private val noteDescriptor: NoteDescriptor

    /**
     * Public methods push onto these relays and init subscribes to them. A PublishRelay only emits
     * values, never errors or completion, and drops values sent while it has no subscriber.
     */
    private val showDeleteDialogRelay = PublishRelay.create<Unit>()
    private val deleteNoteRelay = PublishRelay.create<Unit>()
    private val editNoteRelay = PublishRelay.create<Unit>()
    /**
     * Carries a document's link together with its preview, from a document cell's view action to
     * the ViewDocument route.
     */
    private val viewDocumentUrlRelay = PublishRelay.create<Pair<String, MediumPreview>>()
    /**
     * Descriptors of responses to delete, fed by deleteResponse.
     */
    private val deleteResponseRelay = PublishRelay.create<NoteCommentDescriptor>()
    /**
     * Data errors from response deletions, shown as an error dialog.
     */
    private val deleteResponseDidFailRelay = PublishRelay.create<DataError>()

    init {
        responseInputAccessoryIsHidden = MutableLiveData(false)
        // noteShowType is captured by the routes built below, and by the destination lookup at the
        // end of init.
        val noteShowType = NoteShowFragmentArgs.fromSavedStateHandle(savedStateHandle).type
        val noteDescriptor = noteShowType.noteDescriptor
        this.noteDescriptor = noteDescriptor

        val notesShowService = notesShowServiceFactory.create(noteDescriptor)
        registerService(notesShowService)

        // Requests the first load while the streams below are still being built. Later loads come
        // from the error content's retry action.
        notesShowService.refresh()

        // StateViewModel
        val errorViewModel = notesShowService.errorObservable.filterNull()
            .map { error ->
                BaseErrorInformation(
                    message = error.let { dataError ->
                        dataError.defaultError(context, getString(R.string.note_show_load_story_activity))
                    },
                    remedy = error.suggestedRemedy(context),
                    actionText = getString(R.string.refresh_action)
                )
            }
            .let { errorObservable ->
                ErrorStateContentViewModel(errorObservable, null) {
                    // The retry action requests the load again. The same errorViewModel backs both
                    // the full-screen error state and the refresh-error cell at the top of the
                    // list.
                    notesShowService.refresh()
                }
            }

        // The screen state is built from the service and a flag that turns true once a note detail
        // is present, emitted only when it changes, with errorViewModel as the error content.
        val showStateViewModel = ShowStateViewModel(
            notesShowService,
            notesShowService.noteDetailObservable.map { it.unwrap() != null }.distinctUntilChanged(),
            errorViewModel
        )
        stateViewModel = showStateViewModel

        // Title
        val screenTitleObservable = notesShowService.noteDetailObservable
            .map { it.unwrap()?.subtitle.toOptional() }
            .distinctUntilChanged()
            .switchMap { subtitle ->
                val subtitleUnwrapped = subtitle.unwrap()
                // A non-empty subtitle is used as the title as it stands. A null or empty subtitle
                // falls back to a title that follows the view state.
                if (!subtitleUnwrapped.isNullOrEmpty()) {
                    Observable.just(subtitleUnwrapped)
                } else {
                    // Both content states show the standard header title, while loading, error and
                    // empty show an empty string. Because of switchMap, a later non-empty subtitle
                    // replaces this fallback stream.
                    showStateViewModel.viewStateObservable
                        .map {
                            when (it) {
                                is ViewState.Content -> getString(R.string.note_show_header_title)
                                is ViewState.ContentWithRefresh -> getString(R.string.note_show_header_title)

                                is ViewState.Loading,
                                is ViewState.Error,
                                is ViewState.Empty -> ""
                            }
                        }
                }
            }
            .observeOnMain()

        // The title changes only when the subtitle changes or, in the fallback, when the view
        // state changes.
        title = screenTitleObservable.toLiveData()

        // Response input views
        val responseInputViewModel = NoteShowResponseInputAccessoryViewModel.create(
            noteShowService = notesShowService,
            sendEnabledObservable = Observable.just(true),
            hideResponseObservable = showStateViewModel.viewStateObservable
                .map {
                    // Shows the response accessory only in a content state, and only as the state
                    // itself decides; every other state maps to hidden (true).
                    when (it) {
                        is ViewState.Content -> {
                            // For example, a Content state with showAccessory false maps to true,
                            // which hides the accessory.
                            !it.showAccessory
                        }
                        is ViewState.ContentWithRefresh -> {
                            !it.showAccessory
                        }

                        is ViewState.Loading,
                        is ViewState.Error,
                        is ViewState.Empty -> {
                            true
                        }

                    }
                }
                .distinctUntilChanged(),
            offlineDataSource = false,
            backgroundScheduler = backgroundScheduler,
            showMedia = { mediaObjects, selectedIndex -> route(NoteShowRoute.ShowMedia(mediaObjects, selectedIndex)) },
            context = context
        )
        this.responseInputViewModel = responseInputViewModel
        responseInputViewModel.clearedBy(this)

        // Banner views

        bannerViewModel = notesShowService
            .noteDetailObservable
            .filterNull()
            .switchMap { detail -> detail.previewStatusObservable }
            .distinctUntilChanged()
            .replayingShare()
            .observeOnMain().let { observable ->
                NoteBannerViewModel(
                    previewStatusObservable = observable,
                    context = context,
                    alignment = Observable.just(BannerAlignment.Center),
                    showPreviewAction = { notesShowService.previewTapped(true) }
                )
            }

        // When there is no note detail, switchMap disposes the earlier status stream and turns to
        // an empty one that emits nothing. The LiveData then keeps its last value and is not
        // reset.
        bannerIsHidden = notesShowService
            .noteDetailObservable
            .switchMap { detail ->
                detail.unwrap()?.previewStatusObservable ?: Observable.empty()
            }.map {
                it.isHidden
            }.distinctUntilChanged()
            .observeOnMain()
            .toLiveData()

        // Background color
        backgroundColorObservable = notesShowService
            .noteDetailObservable
            .map { it.unwrap()?.backgroundColor.toOptional() }
            .observeOnMain()

        // Show media action
        val showMediaItemRelay = PublishRelay.create<Any>()

        // Any media tap reloads every media preview of the note. The emitted value itself is
        // ignored, and switchMap drops a load still running when another tap arrives.
        showMediaItemRelay.switchMap {
            notesShowService.loadAllMediaPreviews()
        }.observeOnMain().subscribe { (startingItem, mediaPreviews) ->
            route(NoteShowRoute.ShowMedia(mediaPreviews.map { it.mediaShowItem },
                mediaPreviews.indexOfFirst {
                    // Opens at the preview whose descriptor matches the loaded starting item, e.g.
                    // the third of five gives 2. When none matches, indexOfFirst gives -1 and the
                    // viewer opens at 0.
                    it.mediumDescriptor == startingItem.mediumDescriptor
                }.takeIf { it != -1 } ?: 0
            ))
        }.autoDispose(this)

        // Elements
        val refreshError = ShowRefreshError(errorViewModel)
        // Fixed cells reused in every emitted list: a padding of 32 before the content, 8 after
        // it, then a hairline.
        val contentStart = ContentStart(PaddingValue(32))
        val contentEnd = ContentEnd(PaddingValue(8))
        val contentSeparator = Hairline(SimpleHairlineCellViewModel())

        // replayingShare lets the diff chain and any later subscriber start from the latest
        // element list. A missing note gives an empty list.
        val elementsObservable = notesShowService
            .noteDetailObservable
            .map { it.unwrap()?.elements.orEmpty() }
            .replayingShare()

        // scanDiff compares each element list with the previous one, applyDiffToList builds cells
        // through the factory, and cells it drops go to dispose. Text becomes a Document cell,
        // while video, audio and image all become Media cells that share showMediaItemRelay. Only
        // Media cells have a child view model to clear on disposal.
        val contentCellsObservable = elementsObservable.scanDiff().applyDiffToList(
            disposableItemFactory = { element ->
                when (element) {
                    is Element.Text -> {
                        Document(element.value.toRichTextStandardCellViewModel())
                    }

                    is Element.Video -> {
                        Media(element.value.toShowMediaViewModel(showMediaItemRelay))
                    }

                    is Element.Audio -> {
                        Media(element.value.toShowMediaViewModel(showMediaItemRelay))
                    }

                    is Element.Image -> {
                        Media(element.value.toShowMediaViewModel(showMediaItemRelay))
                    }
                }
            },
            dispose = { cell -> (cell as? Media)?.viewModel?.let { clearStatefulChild(it) } }
        )

        // Documents

        val mediaObservable = notesShowService
            .noteDetailObservable
            .map { details ->
                details.unwrap()?.media.orEmpty()
            }
            .map { list ->
                list.map {
                    // Each medium becomes a document with no description and itself as its only
                    // asset variant. Its id is the key scanDiff matches on in the next step.
                    NoteShowDocumentState(
                        id = it.id,
                        title = it.title,
                        description = null,
                        fileName = it.originalFilename,
                        contentType = it.originalContentType,
                        download = it.download,
                        assetVariants = listOf(it)
                    )
                }
            }
            .replayingShare()

        // Documents are matched by id. Each cell gets its own MediaShowService built from its
        // asset variants, and dispose clears both the cell's view model and that service. The cast
        // in dispose holds because this factory makes only Document cells.
        val documentCellsObservable = mediaObservable.scanDiff { it.id }.applyDiffToList(
            disposableItemFactory = { document ->
                Document(
                    ShowDocumentButtonCellViewModel(
                        document = document,
                        mediumDetailService = mediaDetailServiceFactory.create(document.assetVariants),
                        context = context,
                        viewDocumentAction = {
                            viewDocumentUrlRelay.accept(Pair(it.link, it.mediumPreview))
                        }
                    ).also { it.clearedBy(this) }
                )
            },
            dispose = { cell ->
                val document = cell as Document
                clearStatefulChild(document.viewModel)
                clearService(document.viewModel.mediumDetailService)
            }
        )

        // Linked posts

        val linkedPostsObservable = notesShowService
            .noteDetailObservable
            .map { details ->
                details.unwrap()?.linkedMedia.orEmpty().map {
                    // Each linked medium is shown as a LINKED shared post, with no user photo and
                    // no timestamp.
                    NoteShowPostState(
                        item = it,
                        contentType = MediaShowType.Share.Post.SharedMediaType.LINKED,
                        userPhoto = null,
                        timeStampText = null
                    )
                }
            }.replayingShare()

        val linkedPostsSectionHeader =
            SectionHeader(
                SimpleSectionHeaderViewModel(
                    title = Observable.just(
                        getString(R.string.note_show_linked_posts_title).toOptional()
                    )
                )
            )
        val linkedPostsPadding = Padding(PaddingValue(16))
        val linkedPostsSeparator = Hairline(SimpleHairlineCellViewModel())

        // Posts are matched by descriptor. A non-empty list is wrapped as header, padding, posts
        // and hairline, so two posts give five cells. No posts give no cells, header included.
        val linkedPostCellsObservable = linkedPostsObservable.scanDiff { it.item.descriptor }.applyDiffToList(
            disposableItemFactory = { linkedPost ->
                StandardCell(
                    NoteShowPostCellViewModel(
                        post = linkedPost,
                        context = context
                    ).also { it.clearedBy(this) }
                )
            }
        ).map { list ->
            if (list.isEmpty()) {
                listOf()
            } else {
                listOf(
                    linkedPostsSectionHeader,
                    linkedPostsPadding,
                    *list.toTypedArray(),
                    linkedPostsSeparator
                )
            }
        }

        // Children
        val childrenSectionHeader =
            SectionHeader(
                SimpleSectionHeaderViewModel(
                    title = Observable.just(
                        getString(R.string.note_show_children_in_this_story_header_title).toOptional()
                    )
                )
            )

        val childrenObservable = notesShowService.noteDetailObservable
            .map { details -> details.unwrap()?.children.orEmpty() }
            .replayingShare()

        // Children are matched by descriptor, and the header appears only when at least one child
        // exists, e.g. three children give four cells.
        val childrenInNoteObservable = childrenObservable.scanDiff { it.descriptor }.applyDiffToList(
            disposableItemFactory = { child ->
                StandardCell(child.toTitleStandardCellViewModel())
            }
        )
            .map { list ->
                if (list.isEmpty()) {
                    listOf()
                } else {
                    listOf(
                        childrenSectionHeader,
                        *list.toTypedArray()
                    )
                }
            }

        // Shared by user
        val sharedByUserSectionHeader =
            SectionHeader(
                SimpleSectionHeaderViewModel(
                    title = Observable.just(
                        getString(R.string.story_show_shared_by_header_title).toOptional()
                    )
                )
            )
        // A new random id for each view model instance serves as the author cell's descriptor.
        val uuid = UUID.randomUUID()

        // The author name falls back to an empty string when there is no note or no name.
        val fullnameObservable = notesShowService
            .noteDetailObservable
            .map { it.unwrap()?.storyTellerFullName.orEmpty() }
            .replayingShare()
            .observeOnMain()

        // Skips absent notes and repeated images, then wraps the image as an Optional for the
        // author cell.
        val detailHeaderImageObservable = notesShowService
            .noteDetailObservable
            .filterNull()
            .map { it.detailHeaderImage }
            .distinctUntilChanged()
            .map { it.toOptional() }
            .observeOnMain()

        val authorCellViewModel = ShowUserStandardCellViewModel(
            descriptor = uuid,
            fullname = fullnameObservable,
            userImage = detailHeaderImageObservable
        )

        val authorCell = User(authorCellViewModel)
        val sharedByPadding = Padding(PaddingValue(16))
        val sharedBySeparator = Hairline(SimpleHairlineCellViewModel())

        // The section depends only on whether sharedBy is empty: empty gives no cells, and any
        // other length gives the same four fixed cells with a single author cell. The list sizes
        // can only be 0 or 4, so distinctUntilChanged by size emits only when the section appears
        // or disappears.
        val sharedByCellsObservable = notesShowService
            .noteDetailObservable
            .map { details -> details.unwrap()?.sharedBy.orEmpty() }
            .distinctUntilChanged()
            .map { list ->
                if (list.isEmpty()) {
                    listOf()
                } else {
                    listOf(sharedByUserSectionHeader, authorCell, sharedByPadding, sharedBySeparator)
                }
            }.distinctUntilChanged {
                it.size
            }

        // Response cells

        val showResponseMediaRelay = PublishRelay.create<Pair<NoteCommentDescriptor, MediumPreview>>()
        val commentService = notesShowService.commentsService

        // Each comment becomes a Response cell. Its view model pushes media taps onto
        // showResponseMediaRelay together with the comment's descriptor, and its log action routes
        // to the comment's view logs. dispose clears a child only for cells that give a stateful
        // child view model.
        val responseCellsObservable = commentService
            .commentsObservable
            .applyDiffToList(
                disposableItemFactory = { response ->
                    ShowResponseViewModelImpl(
                        context = context,
                        callFactory = mediaDataSourceFactory,
                        commentsService = commentService,
                        descriptor = response,
                        showMediaAction = { mediumPreview ->
                            showResponseMediaRelay.accept(Pair(response, mediumPreview))
                        },
                        viewLogAction = {
                            route(
                                NoteShowRoute.CommentViewLogs(
                                    noteShowType = noteShowType,
                                    noteLogDescriptor = response as NoteLogDescriptor
                                )
                            )
                        }
                    ).also { it.clearedBy(this) }.let { Response(it) as ShowCell }
                },
                dispose = {
                    it.getStatefulChildViewModel()?.let { showResponseViewModel ->
                        clearStatefulChild(showResponseViewModel)
                    }
                }
            )

        // Loads the media previews for the tapped comment and preview pair. A newer tap disposes a
        // load still in progress, and an unmatched starting item opens the viewer at index 0.
        showResponseMediaRelay.switchMap {
            notesShowService.loadAllCommentMediaPreviews(it)
        }.observeOnMain().subscribe { (startingItem, mediaPreviews) ->
            route(NoteShowRoute.ShowMedia(mediaPreviews.map { it.mediaShowItem },
                mediaPreviews.indexOfFirst {
                    it.mediumDescriptor == startingItem.mediumDescriptor
                }.takeIf { it != -1 } ?: 0
            ))
        }.autoDispose(this)

        // Response reactions
        val countResponsesObservable = notesShowService
            .noteDetailObservable
            .map { it.unwrap()?.storyTellerTotalResponseCount ?: 0 }
            .distinctUntilChanged()
            .observeOnMain()
            .replayingShare()
        // Two counts feed the reaction section. The first is the note's total response count, 0
        // when absent and replayed to both of its consumers. The second is the comment service's
        // item count. Both are deduplicated and delivered on the main thread.
        val countReactionsObservable = commentService
            .itemCountObservable
            .distinctUntilChanged()
            .observeOnMain()

        // Count of responses and reactions viewModel

        val abstractCountViewModel =
            SimpleResponseMetaInfoViewModel(
                iconImageObservable = Observable.just(Drawable(R.drawable.ic_preview_count_responses).toOptional()),
                abstractCountObservable = countResponsesObservable.map(Int::toString)
            )

        // Pages through commentService and shows one meta-info view model whose text is the
        // response count as a string, e.g. 12 shows "12".
        val reactionCellsViewModel =
            ShowResponseReactionsPaginatedViewModel(
                context = context,
                listCountObservable = countReactionsObservable,
                countObservable = countResponsesObservable,
                paginatedService =
                commentService,
                viewModels = Observable.just(listOf(abstractCountViewModel))
            )

        val reactionSection = ResponseReaction(reactionCellsViewModel)
        // The reaction section comes before the responses, and a padding of 56 ends the list.
        val reactionBottomSpace = Padding(PaddingValue(56))

        // True while the service holds an error, which adds the refresh-error cell at the top;
        // false removes it.
        val viewRefreshObservable = notesShowService.errorObservable
            .map { error -> error.unwrap() != null }
            .distinctUntilChanged()

        // combineLatest waits until each of the seven sources has emitted once, then rebuilds the
        // whole list whenever any of them emits. The order is: the optional refresh error, content
        // start, content and document cells, content end and hairline, linked posts, children,
        // shared-by, reactions, responses, then bottom padding. For example, no error, two
        // elements, one document, three responses and empty other sections give 11 cells.
        dataSource = Observable.combineLatest(
            viewRefreshObservable,
            contentCellsObservable,
            documentCellsObservable,
            linkedPostCellsObservable,
            childrenInNoteObservable,
            sharedByCellsObservable,
            responseCellsObservable,
            Function7 { showRefreshError: Boolean,
                        contentCells: List<ShowCell>,
                        documentCells: List<ShowCell>,
                        linkedPostCells: List<ShowCell>,
                        childrenCells: List<ShowCell>,
                        sharedByCells: List<ShowCell>,
                        responseCells: List<ShowCell> ->
                listOfNotNull(
                    refreshError.takeIf { showRefreshError },
                    contentStart,
                    *contentCells.toTypedArray(),
                    *documentCells.toTypedArray(),
                    contentEnd,
                    contentSeparator,
                    *linkedPostCells.toTypedArray(),
                    *childrenCells.toTypedArray(),
                    *sharedByCells.toTypedArray(),
                    reactionSection,
                    *responseCells.toTypedArray(),
                    reactionBottomSpace
                )
            }
        )
            .observeOnMain()
            .replayingShareForever(this)
            .toLiveData()

        refreshViewModel = SimpleRefreshViewModel(notesShowService)

        // Overflow actions are enabled only in the two content states, including content with
        // refresh.
        overflowOptionsEnabled = showStateViewModel.viewStateObservable
            .map {
                when (it) {
                    is ViewState.Content -> true
                    is ViewState.ContentWithRefresh -> true

                    is ViewState.Empty,
                    is ViewState.Error,
                    is ViewState.Loading -> false
                }
            }.distinctUntilChanged().toLiveData()

        // Builds the menu from the note's allowed actions, with edit placed before delete. For
        // example, only DELETE allowed gives just the delete button, and no note gives an empty
        // menu. The menu is rebuilt only when the action list changes.
        overflowOptions = notesShowService.noteDetailObservable
            .map { detail ->
                detail.unwrap()?.allowedActions.orEmpty()
            }
            .distinctUntilChanged().map { allowedActions ->
                mutableListOf<OverFlowOptions>().also { overFlowOptions ->
                    if (allowedActions.contains(MediaAction.EDIT)) {
                        overFlowOptions.add(OverFlowOptions.EditButton)
                    }
                    if (allowedActions.contains(MediaAction.DELETE)) {
                        overFlowOptions.add(OverFlowOptions.DeleteButton)
                    }
                }
            }.observeOnMain().toLiveData()

        // Routes to the delete dialog. The note itself is deleted only through delete(), which
        // feeds deleteNoteRelay.
        showDeleteDialogRelay.subscribe {
            route(NoteShowRoute.DeleteDialog(noteShowType))
        }.autoDispose(this)

        deleteNoteRelay.subscribe {
            notesShowService.delete()
        }.autoDispose(this)

        // Moves to the main thread before routing. The other relay subscriptions route on whatever
        // thread accepted the value, since PublishRelay delivers synchronously.
        editNoteRelay.observeOnMain().subscribe {
            route(NoteShowRoute.EditNote(noteShowType.noteDescriptor))
        }.autoDispose(this)

        // Opens a document by its link, using the preview's content type and file name.
        viewDocumentUrlRelay.subscribe { (url, mediumPreview) ->
            route(NoteShowRoute.ViewDocument(
                url = url,
                contentType = mediumPreview.contentType,
                fileName = mediumPreview.fileName
            ))
        }.autoDispose(this)

        // switchMap disposes a deletion still in flight when another request arrives. Data errors
        // from the delete go to deleteResponseDidFailRelay.
        deleteResponseRelay
            .switchMap {
                notesShowService.commentsService.delete(it)
                    .catchDataErrorInto(deleteResponseDidFailRelay)
            }
            .subscribe()
            .autoDispose(this)

        // A failed response deletion becomes an error dialog with the response-delete wording and
        // no action button.
        deleteResponseDidFailRelay.observeOnMain().subscribe { dataError ->
            BaseErrorInformation(
                message = dataError.defaultError(context, getString(R.string.response_delete_activity)),
                remedy = dataError.suggestedRemedy(context),
                actionText = null
            ).also { route(NoteShowRoute.DeleteErrorDialog(it)) }
        }.autoDispose(this)

        // Waits for the first plain Content state, which ContentWithRefresh does not count as, and
        // then follows the service's destination for this type. The 500 ms debounce on the main
        // thread passes only a value not followed by another within that time. Empty destinations
        // are dropped, and switchMap follows the latest destination's diff id stream.
        scrollToDestinationDiffIdObservable = showStateViewModel.viewStateObservable
            .filter { it is ViewState.Content }
            .take(1)
            .switchMap { notesShowService.scrollToDestinationObservable(noteShowType) }
            .debounce(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .filterNull()
            .switchMap { destination -> destination.diffIdObservable }
    }

    override fun closeTapped() {
        track(Action.NoteShowTappedExit)
        route(NoteShowRoute.Dismiss)
    }

    /**
     * Edit tracks the tap and goes through editNoteRelay; delete tracks the tap and opens the
     * delete dialog. Any other item id throws IllegalArgumentException, so each new menu item
     * needs a branch here.
     */
    override fun overflowTapped(itemId: Int) {
        when (itemId) {
            R.id.edit_button -> {
                track(Action.NoteShowTappedEdit)
                editNoteRelay.accept(Unit)
            }

            R.id.delete_button -> {
                track(Action.NoteShowTappedDelete)
                showDeleteDialogRelay.accept(Unit)
            }

            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Feeds deleteNoteRelay, whose subscription calls the service's delete.
     */
    override fun delete() {
        deleteNoteRelay.accept(Unit)
    }

    /**
     * Clears the notifications grouped under this note's descriptor.
     */
    override fun clearNotificationGroup() {
        notificationHelper.clearNotifications(noteDescriptor)
    }

    /**
     * Sent through deleteResponseRelay, so a request made while another is still running replaces
     * it.
     */
    override fun deleteResponse(responseDescriptor: NoteCommentDescriptor) {
        deleteResponseRelay.accept(responseDescriptor)
    }

    override fun handleOnBackPressed() {
        TODO("Not yet implemented")
    }
}
