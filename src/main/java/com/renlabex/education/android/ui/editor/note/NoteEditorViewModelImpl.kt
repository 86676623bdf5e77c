/*
 * Runs the note editor screen by turning a preloaded editor service into the live data, cells and
 * routes the fragment shows. The preload service is created from an instance token kept in the
 * saved state, and every stream is derived from its editorServiceObservable, so a new service
 * emission rebuilds titles, cells and gating. User actions arrive through relays, are paired with
 * the current service, and end either as calls on that service or as NoteEditorRoute values passed
 * to route. The list shown is child selector, category selector, content cells, optional
 * linked-post section, then an end cell.
 */
package com.renlabex.education.android.ui.editor.note

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.common.android.data.service.media.prepare
import com.renlabex.common.android.ui.suggestedRemedy
import com.renlabex.common.android.ui.toSingleLiveEvent
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.ui.base.viewmodel.replayingShareForever
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.cell.PaddingValue
import com.renlabex.common.android.ui.cell.SimpleHairlineCellViewModel
import com.renlabex.common.android.ui.cell.SimpleSectionHeaderViewModel
import com.renlabex.common.android.ui.state.CommonStateViewModel
import com.renlabex.common.android.ui.state.ErrorStateContentViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.centre.isAllDefault
import com.renlabex.education.android.data.service.linker.ContentLinkerItemType
import com.renlabex.education.android.data.service.media.show.MediaShowService
import com.renlabex.education.android.data.service.note.editor.NoteEditorType
import com.renlabex.education.android.data.service.note.editor.NotesEditorInstanceToken
import com.renlabex.education.android.data.service.note.editor.NotesEditorPreloadService
import com.renlabex.education.android.data.service.note.editor.detail.NotesEditorType
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElementDescriptor
import com.renlabex.education.android.data.service.note.editor.linkedposts.LinkedPostPreview
import com.renlabex.education.android.ui.common.cell.SimpleContentEndCellViewModel
import com.renlabex.education.android.ui.editor.common.EditorChildSelectCellViewModelImpl
import com.renlabex.education.android.ui.editor.note.categorySelect.NoteEditorCategorySelectorCellViewModelImpl
import com.renlabex.education.android.ui.editor.note.categorySelect.selectControl.NoteEditorCategorySelectorControlViewModelImpl
import com.renlabex.education.android.ui.editor.note.childSelect.NoteEditorChildSelectControlViewModel
import com.renlabex.education.android.ui.editor.note.toolbar.NoteEditorToolbarViewModel
import com.renlabex.education.android.ui.editor.note.toolbar.NoteEditorToolbarViewModelImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import javax.inject.Inject

/**
 * View model behind the note editor; all wiring happens once in init, and the public methods only
 * push into relays or call the preload service.
 */
class NoteEditorViewModelImpl @Inject constructor(
        application: Application,
        savedStateHandle: SavedStateHandle,
        preloadServiceFactory: NotesEditorPreloadService.Factory,
        mediaDetailServiceFactory: MediaShowService.Factory,
        backgroundScheduler: Scheduler
) :
        FeatureViewModel<NoteEditorRoute>(application),
        NoteEditorViewModel {
    /**
     * Starts false and is shared with the toolbar view model, which reads the soft keyboard hint
     * from it.
     */
    private val softIMEShownHintRelay = BehaviorRelay.createDefault(false)

    /**
     * Starts false; the first true value is what can open the child selector automatically.
     */
    internal val viewIsVisibleRelay = BehaviorRelay.createDefault(false)

    /**
     * Tap relays for cancel, submit and the child selector row.
     */
    private val tappedCancelActionRelay = PublishRelay.create<Unit>()
    private val tappedSubmitActionRelay = PublishRelay.create<Unit>()
    private val tappedChildSelectorRelay = PublishRelay.create<Unit>()

    /**
     * Uris from the system picker, prepared and attached to the current element in init.
     */
    private val attachMediaRelay = PublishRelay.create<List<Uri>>()
    /**
     * Carries the new linked posts together with the existing linker items, forwarded to the
     * linked posts service.
     */
    private val attachSelectedContentRelay = PublishRelay.create<Pair<List<LinkedPostPreview>, List<ContentLinkerItemType>>>()

    /**
     * Created in init from instanceToken and registered, so its refresh and discard drive the
     * whole screen.
     */
    private val noteEditorPreloadService: NotesEditorPreloadService
    /**
     * Read back from the saved state when present, so a recreated view model reuses the same
     * token.
     */
    private val instanceToken: NotesEditorInstanceToken

    override val title: LiveData<String>
    override val submitButtonText: LiveData<String>
    override val isSubmitEnabled: LiveData<Boolean>
    override val handlesOnBackPressed: LiveData<Boolean>
    override val dataSource: LiveData<List<NoteEditorCell>>
    override val scrollToDestinationDiffIdObservable: Observable<Any>
    override val stateViewModel: StateViewModel
    override val toolbarViewModel: NoteEditorToolbarViewModel

    /**
     * Backed by a relay created with a default, so its value is never null and the non-null
     * assertion holds.
     */
    override var softIMEPossiblyShown: Boolean
        get() = softIMEShownHintRelay.value!!
        set(value) = softIMEShownHintRelay.accept(value)

    /**
     * Same relay-backed pattern as above; setting it emits to anything watching visibility.
     */
    override var viewIsVisible: Boolean
        get() = viewIsVisibleRelay.value!!
        set(value) = viewIsVisibleRelay.accept(value)

    init {
        // Reusing a saved token keeps the editor tied to the same preload service after
        // recreation; otherwise a token is built from the fragment argument type and stored under
        // PARAM_TOKEN.
        instanceToken =
                if (savedStateHandle.contains(PARAM_TOKEN)) {
                    savedStateHandle[PARAM_TOKEN]!!
                } else {
                    // Only reached on first creation, when the saved state still holds only the
                    // navigation arguments.
                    val servicePurpose = NoteEditorFragmentArgs.fromSavedStateHandle(savedStateHandle).type
                    NotesEditorInstanceToken(servicePurpose).also {
                        savedStateHandle[PARAM_TOKEN] = it
                    }
                }

        // The service is registered with the feature view model and refreshed at once so loading
        // starts before the view subscribes.
        noteEditorPreloadService = preloadServiceFactory.create(instanceToken).also {
            registerService(it)
            it.refresh()
        }
        // Every later stream starts from this; when it emits a new service, the switchMap calls
        // below drop the old service's streams.
        val editorServiceObservable = noteEditorPreloadService.editorServiceObservable

        // Reads the preset of each service and maps New or Edit to a title string;
        // distinctUntilChanged stops equal presets from pushing the same title again.
        title = editorServiceObservable
                .switchMapSingle { it.preset }
                .distinctUntilChanged()
                .map {
                    when (it) {
                        NotesEditorType.New -> getString(R.string.note_editor_new_title)
                        NotesEditorType.Edit -> getString(R.string.note_editor_edit_title)
                    }
                }
                .observeOnMain()
                .toLiveData()

        // Same preset lookup as the title, choosing post text for a new note and save text for an
        // edit.
        submitButtonText = editorServiceObservable
                .switchMapSingle { it.preset }
                .map {
                    when (it) {
                        NotesEditorType.New -> getString(R.string.post_button)
                        NotesEditorType.Edit -> getString(R.string.save_button)
                    }
                }
                .observeOnMain()
                .toLiveData()

        // Submit stays bound to the current service's publication gating, with the latest value
        // replayed to late subscribers.
        isSubmitEnabled = editorServiceObservable
                .switchMap { it.publicationGating }
                .replayingShare()
                .observeOnMain()
                .toLiveData()

        // combineLatest needs both sides to emit, so the editor type side starts with an empty
        // Optional and an error can show before the preset resolves; in that case unwrap gives
        // null, which is not New, so the edit activity text is used.
        val errorViewModel = ErrorStateContentViewModel(
                error = Observable.combineLatest(
                        noteEditorPreloadService.errorObservable.filterNull(),
                        editorServiceObservable
                                .switchMapSingle { it.preset }
                                .map { it.toOptional() }
                                .startWith(Observable.just(Optional.empty())),
                        BiFunction { error: DataError, editorType: Optional<NotesEditorType> ->
                            val defaultError = error.editorDefaultError(context,
                                    if (editorType.unwrap() == NotesEditorType.New) getString(R.string.note_editor_new_activity) else getString(R.string.note_editor_edit_activity))
                            // Combines the default message for this activity, the remedy suggested
                            // for the error and a refresh label; the refresh action just reruns
                            // the preload.
                            BaseErrorInformation(
                                    defaultError,
                                    error.suggestedRemedy(context),
                                    getString(R.string.refresh_action)
                            )
                        }
                ),
                onRefreshAction = {
                    noteEditorPreloadService.refresh()
                }
        )

        // Loading and error state for the screen come from the preload service plus the error
        // content above.
        this.stateViewModel = CommonStateViewModel(noteEditorPreloadService, errorViewModel)

        // Each tap asks the current service whether linked posts would need a warning; switchMap
        // drops the answer for an older tap when a new tap arrives.
        tappedChildSelectorRelay
                .switchMap {
                    editorServiceObservable.switchMap { service ->
                        service.shouldWarnForLinkedPosts()
                    }
                }
                .observeOnMain()
                .subscribe {
                    // True routes to the dialog warning that links will be stripped; false opens
                    // the child selector directly.
                    if (it) {
                        route(NoteEditorRoute.StripLinksWarningDialog)
                    }
                    else {
                        presentChildSelector()
                    }
                }
                .autoDispose(this)

        // The child row reads its control state from the editor service and tracks analytics
        // before forwarding the tap.
        val childSelect = ChildSelect(
                EditorChildSelectCellViewModelImpl(
                        controlViewModel = NoteEditorChildSelectControlViewModel(
                                serviceObservable = editorServiceObservable,
                                context = context
                        ),
                        tapped = {
                            track(Action.NoteEditorTappedChildSelector)
                            tappedChildSelectorRelay.accept(Unit)
                        }
                )
        )

        // Local relay, as only the category cell below emits into it.
        val categorySelectorTapped = PublishRelay.create<Unit>()
        // The category row's control also observes the editor service for its display.
        val categorySelect = CategorySelect(
                NoteEditorCategorySelectorCellViewModelImpl(
                        controlViewModel = NoteEditorCategorySelectorControlViewModelImpl(
                                noteEditorService = editorServiceObservable,
                                context = context
                        ),
                        tapped = {
                            categorySelectorTapped.accept(Unit)
                        }
                )
        )

        // The latest child descriptor is paired with its own editor service so the category
        // preview is read from the same service; each tap takes only the first values, so later
        // preview changes do not route again.
        categorySelectorTapped
                .switchMap {
                    editorServiceObservable.switchMap { editorService ->
                        editorService.childDescriptor.map {
                            it to editorService
                        }
                    }
                            .take(1)
                }
                .flatMap { (descriptor, editorService) ->
                    editorService.categoryPreview.map { descriptor to it }
                            .take(1)
                }
                .observeOnMain()
                .subscribe { (childDescriptor, categoryPreview) ->
                    route(
                            NoteEditorRoute.CategorySelector(
                                    token = instanceToken,
                                    currentSelection = categoryPreview.unwrap()?.categoryDescriptor,
                                    childDescriptor = childDescriptor
                            )
                    )
                }
                .autoDispose(this)

        // Trailing cell placed after all other content.
        val endCell = ContentEnd(
                contentEndCellViewModel = SimpleContentEndCellViewModel(
                )
        )

        // Despite the name, these cells are appended last in dataSource.
        val headerCells = listOf<NoteEditorCell>(
                endCell
        )

        // Fixed cells that always lead the list: child selector, hairline, category selector,
        // hairline.
        val topCells = listOf<NoteEditorCell>(
                childSelect,
                Hairline(SimpleHairlineCellViewModel()),
                categorySelect,
                Hairline(SimpleHairlineCellViewModel())
        )

        // Document cells emit the document URL with its preview, turned into a ViewDocument route
        // further down.
        val viewDocumentRelay = PublishRelay.create<Pair<String, MediumPreview>>()

        // Passed to every content cell; nothing in this class subscribes to it.
        val replaceMediaRelay = PublishRelay.create<Unit>()

        // Pasted media with the element descriptor it belongs to, attached through the current
        // media service.
        val pastedMediaRelay = PublishRelay.create<Pair<List<UriPreparation>, NotesEditorElementDescriptor>>()

        // Builds one media detail service from all document previews in the content;
        // distinctUntilChanged compares the sets of medium descriptors, so reordering or a preview
        // update with the same descriptors keeps the existing service.
        val documentMediumDetailServiceObservable = editorServiceObservable.switchMap { editorService ->
            resolveServiceWithLimitedLifetime(
                    lifetimeObservable = editorService.contentService.elementsObservable
                            .applyDiffToList { element -> element.documentMediumObservable }
                            .map { mediumObservables -> mediumObservables.filterNotNull() }
                            .switchMap { mediumObservables ->
                                if (mediumObservables.isEmpty()) {
                                    // combineLatest over an empty list emits nothing, so a note
                                    // with no documents still gets an explicit empty list.
                                    Observable.just(emptyList<MediumPreview>())
                                }
                                else {
                                    // Emits once every document medium has a preview; the cast
                                    // restores the element type lost by the array-based combiner.
                                    Observable.combineLatest(mediumObservables) { previews ->
                                        previews.map { it as MediumPreview }
                                    }
                                }
                            }
                            .distinctUntilChanged { previews ->
                                previews
                                        .map { it.mediumDescriptor }
                                        .toSet()
                            },
                    serviceBlock = { previews ->
                        mediaDetailServiceFactory.create(previews)
                    }
            )
        }
                .replayingShareForever(this)

        // Maps each content element to a cell, with diffId as the identity used by
        // applyDiffToList; every cell shares this view model, the editor service and the relays
        // above.
        val contentCellsObservable = editorServiceObservable.switchMap { editorService ->
            editorService
                    .contentService
                    .elementsObservable
                    .applyDiffToList(
                            mapObject = { element ->
                                NoteEditorContentCell(
                                        element = element,
                                        viewModel = this,
                                        editorService = editorService,
                                        pastedMediaRelay = pastedMediaRelay,
                                        documentDetailServiceObservable = documentMediumDetailServiceObservable,
                                        viewDocumentRelay = viewDocumentRelay,
                                        replaceMediaRelay = replaceMediaRelay
                                )
                            },
                            idMapObject = { cell -> cell.diffId }
                    )
        }
                .replayingShare()

        // Re-merges the text change streams of whatever cells are current, delivering on the main
        // thread for the toolbar.
        val textDidChangeObservable = contentCellsObservable
                .switchMap { cells ->
                    Observable.merge(cells.map { it.textDidChangeObservable })
                }
                .observeOn(AndroidSchedulers.mainThread())

        // Linked post view models push the post to remove here when their remove action fires.
        val removeContentLinkPostsRelay = PublishRelay.create<LinkedPostPreview>()
        // One view model per linked post of the current service, replayed so the toolbar and
        // dataSource share one subscription.
        val linkedPostViewModelsObservable = editorServiceObservable
                .switchMap { service ->
                    service.linkedPostsService.linkedPostsObservable
                            .applyDiffToList { linkedPost ->
                                NoteEditorLinkedPostViewModelImpl(
                                        linkedPost = linkedPost,
                                        service = service,
                                        context = context,
                                        removeContentLinkPostsRelay = removeContentLinkPostsRelay
                                )
                            }
                }
                .replayingShare()

        // The toolbar receives the keyboard hint, text change events, whether any linked post
        // exists, the state view model and the route function, so it can route on its own.
        toolbarViewModel =
                NoteEditorToolbarViewModelImpl(
                        this,
                        noteEditorPreloadService,
                        softIMEShownHintRelay,
                        textDidChangeObservable,
                        linkedPostViewModelsObservable
                                .map { cells -> cells.isNotEmpty() }
                                .distinctUntilChanged(),
                        this.stateViewModel,
                        backgroundScheduler,
                        ::route
                )

        // Wrapped as a single live event so each back-press answer is delivered only once.
        this.handlesOnBackPressed = toolbarViewModel.handlesBackPressedObservable
                .toLiveData()
                .toSingleLiveEvent()

        val topHair = Hairline(SimpleHairlineCellViewModel())

        // A constant title, wrapped in Optional as the section header expects.
        val titleObservable = Observable.just(
                getString(R.string.note_editor_linked_posts_header_title)
                        .toOptional()
        )

        val headerCell = SectionHeader(
                SimpleSectionHeaderViewModel(
                        title = titleObservable
                )
        )
        // 32 of padding, a hairline and the header precede the linked posts.
        val linkedPostHeaderCells = listOf<NoteEditorCell>(Padding(PaddingValue(32)), topHair, headerCell)
        // The header is shown only when there is at least one linked post; with none the section
        // is an empty list, so no header appears.
        val linkedPostViewModelsHeaderLoadingObservable = linkedPostViewModelsObservable
                .map { linkedPosts ->
                    if (linkedPosts.isNotEmpty()) {
                        linkedPostHeaderCells + linkedPosts.map { LinkedPost(it) }
                    }
                    else {
                        listOf()
                    }
                }

        // Joins the cell groups in order; with 3 content elements and 2 linked posts that gives 4
        // top cells, 3 content cells, 5 linked-post cells and 1 end cell, 13 in total, or 8 with
        // no linked posts.
        this.dataSource = Observable.combineLatest(
                contentCellsObservable,
                linkedPostViewModelsHeaderLoadingObservable,
                BiFunction {
                    content: List<NoteEditorCell>, linkedPostContent: List<NoteEditorCell> ->

                    topCells + content + linkedPostContent + headerCells
                }
        )
                .observeOnMain()
                .toLiveData()

        // Pairs each paste with the media service of the current editor service before attaching.
        pastedMediaRelay
                .flatMap { (uriPreparations, descriptor) ->
                    editorServiceObservable.map { service ->
                        Triple(service.mediaService, uriPreparations, descriptor)
                    }
                }
                .subscribe { (mediaService, uriPreparations, descriptor) ->
                    mediaService.attach(uriPreparations, descriptor)
                }
                .autoDispose(this)

        // The content service decides which cell diffId to scroll to; this just forwards it on the
        // main thread.
        this.scrollToDestinationDiffIdObservable =
                editorServiceObservable.switchMap {
                    it.contentService.scrollToDestinationObservable
                }
                        .observeOnMain()

        // Each Uri is prepared with the application context before attaching.
        attachMediaRelay
                .map { uris ->
                    uris.map {
                        it.prepare(context)
                    }
                }
                .flatMap {
                    // Attaches at the content service's current element descriptor, read when the
                    // service emits.
                    editorServiceObservable.map { service ->
                        Triple(service.mediaService, it, service.contentService.currentElementDescriptor)
                    }
                }
                .subscribe { (mediaService, uriPreparations, descriptor) ->
                    mediaService.attach(uriPreparations, descriptor)
                    // Ends the toolbar's current action once the media is handed to the service.
                    this.toolbarViewModel.done()
                }
                .autoDispose(this)

        // Forwards selected links and existing linker items to the current service's linked posts
        // service.
        attachSelectedContentRelay
                .switchMap { selectedContent ->
                    editorServiceObservable.map { service ->
                        service to selectedContent
                    }
                }
                .subscribe { (service, selectedContent) ->
                    val (links, existing) = selectedContent
                    service.linkedPostsService.update(links, existing)
                }
        .autoDispose(this)

        // Cancel checks the service for unsaved changes first; switchMap drops the check of an
        // earlier tap.
        tappedCancelActionRelay
                .switchMap {
                    // hasChanges is a Single, asked again for each service emission.
                    editorServiceObservable.switchMapSingle { service -> service.hasChanges }
                }
                .observeOnMain()
                .subscribe { hasChanges ->
                    if (hasChanges) {
                        // With changes a discard warning is shown; confirmDiscard handles the
                        // user's confirmation.
                        route(NoteEditorRoute.DiscardWarningDialog)
                    } else {
                        noteEditorPreloadService.discard()
                        route(NoteEditorRoute.Dismiss)
                    }
                }
                .autoDispose(this)

        // The service is wrapped in Optional before reaching the main thread subscriber.
        tappedSubmitActionRelay
                .switchMap { editorServiceObservable.map { service -> service.toOptional() } }
                .observeOnMain()
                .subscribe {
                    // Null only if the Optional is empty; saving is then skipped but the screen
                    // still dismisses.
                    val service = it.unwrap()

                    service?.saveAndSubmit()
                    route(NoteEditorRoute.Dismiss)
                }
                .autoDispose(this)

        // Turns a document cell's URL and preview details into a document viewer route.
        viewDocumentRelay
                .subscribe { (documentUrl, documentDetails) ->
                    route(
                            NoteEditorRoute.ViewDocument(
                                    documentUrl = documentUrl,
                                    documentContentType = documentDetails.contentType,
                                    documentName = documentDetails.fileName
                            )
                    )
                }
                .autoDispose(this)

        // combineLatest waits until the linked post list and a service both exist, and take(1)
        // makes each tap remove at most once.
        removeContentLinkPostsRelay
                .switchMap { linkedPost ->
                    Observable.combineLatest(linkedPostViewModelsObservable, editorServiceObservable) { _, service ->
                        service to linkedPost
                    }
                            .take(1)
                }
                .subscribe { (service, linkedPost) ->
                    service.linkedPostsService.remove(linkedPost)
                }
                .autoDispose(this)

        // Only the first time the view becomes visible is acted on.
        viewIsVisibleRelay
                .filter { it }
                .take(1)
                .subscribe {
                    // The editor type comes from the token, so it matches the saved state after
                    // recreation.
                    val editorType = instanceToken.type
                    // Contextual creation opens the selector only when its child descriptor is all
                    // default; plain creation always opens it; every other type never does.
                    val showChildSelector = when (editorType) {
                        is NoteEditorType.ContextualCreate -> editorType.childDescriptor.isAllDefault()
                        else -> editorType is NoteEditorType.Create
                    }
                    if (showChildSelector) {
                        presentChildSelector()
                    }
                }
    }

    /**
     * Back handling is left entirely to the toolbar view model.
     */
    override fun handleOnBackPressed() {
        toolbarViewModel.handleBackPressed()
    }

    /**
     * Processing happens in the attachMediaRelay chain built in init.
     */
    override fun attach(media: List<Uri>) {
        attachMediaRelay.accept(media)
    }

    /**
     * Child selection is tied to this editor instance through the token, and the all option is not
     * offered.
     */
    override fun presentChildSelector() {
        route(NoteEditorRoute.ChildSelector(instanceToken, includeAll = false))
    }

    /**
     * Passed to attachSelectedContentRelay as a pair of new and existing items.
     */
    override fun selectedContent(new: List<LinkedPostPreview>, existing: List<ContentLinkerItemType>) {
        attachSelectedContentRelay.accept(Pair(new, existing))
    }

    /**
     * Tracks the tap, then lets the cancel chain decide between warning and dismissal.
     */
    override fun closeTapped() {
        track(Action.NoteEditorTappedCancel)
        tappedCancelActionRelay.accept(Unit)
    }

    /**
     * Only discards; this method itself routes nowhere.
     */
    override fun confirmDiscard() {
        noteEditorPreloadService.discard()
    }

    /**
     * Tracks the tap before the submit chain saves and dismisses.
     */
    override fun submitTapped() {
        track(Action.NoteEditorTappedSaveSubmit)
        tappedSubmitActionRelay.accept(Unit)
    }

    companion object {
        /**
         * Key under which the instance token is kept in the SavedStateHandle.
         */
        private const val PARAM_TOKEN = "instance_token"
    }
}
