/*
 * Drives a note editor screen. It restores or creates an instance token in saved state, builds a
 * preload service from that token and refreshes it, then derives every output from the preload
 * service's editor service stream. Each derived stream switches over whenever a new editor service
 * is emitted. User actions from the view and from child cells enter through relays and are handled
 * by subscriptions set up in init, which either route to a navigation destination or call into the
 * editor's content, media or linked-post services. Element cells are created and released
 * incrementally through applyDiffToList, and the subscriptions are tied to this view model with
 * autoDispose.
 */
package renlabex.ui.editor.note

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Optional
import javax.inject.Inject
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.feature.centre.isAllDefault
import renlabex.data.service.linker.ContentLinkerItemType
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.UriPreparation
import renlabex.data.service.media.prepare
import renlabex.data.service.media.show.MediaShowService
import renlabex.data.service.note.editor.NoteEditorType
import renlabex.data.service.note.editor.NotesEditorInstanceToken
import renlabex.data.service.note.editor.NotesEditorPreloadService
import renlabex.data.service.note.editor.detail.NotesEditorType
import renlabex.data.service.note.editor.entity.NotesEditorElement
import renlabex.data.service.note.editor.linkedposts.LinkedPostPreview
import renlabex.data.service.note.editor.entity.NotesEditorElementDescriptor
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.base.viewmodel.clearedBy
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.base.viewmodel.replayingShareForever
import renlabex.ui.cell.PaddingValue
import renlabex.ui.cell.SimpleHairlineCellViewModel
import renlabex.ui.cell.SimpleSectionHeaderViewModel
import renlabex.ui.common.cell.SimpleContentEndCellViewModel
import renlabex.ui.editor.common.EditorChildSelectCellViewModelImpl
import renlabex.ui.editor.note.categorySelect.NoteEditorCategorySelectorCellViewModelImpl
import renlabex.ui.editor.note.categorySelect.selectControl.NoteEditorCategorySelectorControlViewModelImpl
import renlabex.ui.editor.note.childSelect.NoteEditorChildSelectControlViewModel
import renlabex.ui.editor.note.toolbar.NoteEditorToolbarViewModel
import renlabex.ui.editor.note.toolbar.NoteEditorToolbarViewModelImpl
import renlabex.ui.state.CommonStateViewModel
import renlabex.ui.state.ErrorStateContentViewModel
import renlabex.ui.state.StateViewModel
import renlabex.ui.suggestedRemedy
import renlabex.ui.toSingleLiveEvent
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

/**
 * All wiring happens in init, so the outputs and subscriptions exist before any input method is
 * called. The injected scheduler is accepted but not used in this body.
 */
class NoteEditorViewModelImpl @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    preloadServiceFactory: NotesEditorPreloadService.Factory,
    mediaDetailServiceFactory: MediaShowService.Factory,
    backgroundScheduler: Scheduler,
) : FeatureViewModel<NoteEditorRoute>(application), NoteEditorViewModel {

    // region Inputs

    private val softIMEShownHintRelay = BehaviorRelay.createDefault(false)

    /**
     * The non-null assertion holds because the relay is created with a default of false. Assigning
     * a value pushes it into the relay, and the subscription at the end of init reacts only to
     * true-to-false transitions.
     */
    override var softIMEPossiblyShown: Boolean
        get() = softIMEShownHintRelay.value!!
        set(value) = softIMEShownHintRelay.accept(value)

    /**
     * Starts false. It is shared with every text input cell, and its first true value triggers the
     * one-time child selector check in init.
     */
    private val viewIsVisibleRelay =
        BehaviorRelay.createDefault(false)

    /**
     * The same non-null reasoning applies as for softIMEPossiblyShown, since this relay also has a
     * default value.
     */
    override var viewIsVisible: Boolean
        get() = viewIsVisibleRelay.value!!
        set(value) = viewIsVisibleRelay.accept(value)

    /**
     * Back handling is owned entirely by the toolbar view model; whether the screen wants back
     * presses at all is exposed separately through handlesOnBackPressed.
     */
    override fun handleOnBackPressed() {
        toolbarViewModel.handleBackPressed()
    }

    // endregion

    // region Responders

    private val tappedCancelActionRelay = PublishRelay.create<Unit>()

    /**
     * Only records the tap and signals the relay. The choice between showing a discard warning and
     * dismissing at once is made by the tappedCancelActionRelay subscription in init.
     */
    override fun closeTapped() {
        track(Action.NoteEditorTappedCancel)
        tappedCancelActionRelay.accept(Unit)
    }

    /**
     * Discards through the preload service without routing. The no-changes branch of the cancel
     * flow instead discards and also routes to Dismiss itself.
     */
    override fun confirmDiscard() {
        noteEditorPreloadService.discard()
    }

    /**
     * Fed only by submitTapped; its subscription in init looks up the current editor service once
     * per tap.
     */
    private val tappedSubmitActionRelay = PublishRelay.create<Unit>()

    override fun submitTapped() {
        track(Action.NoteEditorTappedSaveSubmit)
        tappedSubmitActionRelay.accept(Unit)
    }

    /**
     * Fed by the child select cell's tap callback. Its subscription checks for linked posts before
     * presentChildSelector is reached.
     */
    private val tappedChildSelectorRelay = PublishRelay.create<Unit>()

    /**
     * Routes directly with no checks. It is reached from the linked-post check and from the
     * first-visibility check in init, both of which decide beforehand whether it should run.
     */
    override fun presentChildSelector() {
        route(NoteEditorRoute.ChildSelector(instanceToken, false))
    }

    /**
     * Carries raw picked URIs; init prepares each one with the context before it reaches the media
     * service.
     */
    private val attachMediaRelay = PublishRelay.create<List<Uri>>()

    override fun attach(media: List<Uri>) {
        attachMediaRelay.accept(media)
    }

    /**
     * Pairs newly chosen previews with already-linked item types, so both lists reach
     * selectedLinkedPosts together.
     */
    private val attachSelectedContentRelay = PublishRelay.create<Pair<List<LinkedPostPreview>, List<ContentLinkerItemType>>>()

    override fun selectedContent(new: List<LinkedPostPreview>, existing: List<ContentLinkerItemType>) {
        attachSelectedContentRelay.accept(Pair(new, existing))
    }

    // endregion

    // region Dependencies

    private val instanceToken: NotesEditorInstanceToken
    /**
     * Created once in init from the instance token. Every output stream starts from its
     * editorServiceObservable.
     */
    private val noteEditorPreloadService: NotesEditorPreloadService

    // endregion

    // region Outputs

    override val title: LiveData<String>

    override val submitButtonText: LiveData<String>

    override val isSubmitEnabled: LiveData<Boolean>

    override val stateViewModel: StateViewModel

    override val toolbarViewModel: NoteEditorToolbarViewModel

    override val handlesOnBackPressed: LiveData<Boolean>

    override val dataSource: LiveData<List<NoteEditorCell>>

    override val scrollToDestinationDiffIdObservable: Observable<Any>

    // endregion

    init {
        // Restore or build the instance token
        instanceToken = if (savedStateHandle.contains("instance_token")) {
            // A token already in saved state is reused, so a recreated view model passes the same
            // token to the factory and to every route built here.
            savedStateHandle.get<NotesEditorInstanceToken>("instance_token")!!
        } else {
            // On first creation the editor type comes from the navigation arguments. The token is
            // then stored, so any later recreation takes the restore branch above.
            val type = NoteEditorFragmentArgs.fromSavedStateHandle(savedStateHandle).type
            val token = NotesEditorInstanceToken(type)
            savedStateHandle.set("instance_token", token)
            token
        }

        // Build the dependencies
        noteEditorPreloadService = preloadServiceFactory.create(instanceToken).also {
            registerService(it)

            // Trigger a refresh to build if necessary
            it.refresh()
        }

        // Build the output observables
        val editorServiceObservable = noteEditorPreloadService.editorServiceObservable

        // distinctUntilChanged stops a new editor service with the same New or Edit type from
        // re-posting the title.
        title = editorServiceObservable
            .switchMapSingle { it.detailService.typeSingle }
            .distinctUntilChanged()
            .map {
                when (it) {
                    NotesEditorType.New -> getString(R.string.note_editor_new_title)
                    NotesEditorType.Edit -> getString(R.string.note_editor_edit_title)
                }
            }
            .observeOnMain()
            .toLiveData()

        // Without distinctUntilChanged, every editor service emission re-posts the label; for
        // example, New maps to the post_button string and Edit to the save_button string.
        submitButtonText = editorServiceObservable
            .switchMapSingle { it.detailService.typeSingle }
            .map {
                when (it) {
                    NotesEditorType.New -> getString(R.string.post_button)
                    NotesEditorType.Edit -> getString(R.string.save_button)
                }
            }
            .observeOnMain()
            .toLiveData()

        /**
         * Because the editor service contains the detailService, we need to pay attention
         * both to the editor service and the detailService's can submit observable. So we
         * switchMap to the can submit observable.
         */
        isSubmitEnabled = editorServiceObservable
            .switchMap { editorService ->
                editorService.detailService.canSubmitObservable
            }
            .replayingShare()
            .observeOnMain()
            .toLiveData()

        // The error state calls for special treatment
        val errorInformationObservable = Observable.combineLatest(
            noteEditorPreloadService.errorObservable.filterNull(),
            editorServiceObservable
                .switchMapSingle { editorService ->
                    editorService.detailService.typeSingle
                }
                .map { it.toOptional() }
                .startWith(Observable.just(Optional.empty<NotesEditorType>()))
        ) { error, type ->
            BaseErrorInformation(
                error.editorDefaultError(
                    context,
                    when (type.unwrap()) {
                        // The type stream starts with an empty Optional, so an error can be shown
                        // before the type is known. Until then unwrap gives null and the else
                        // branch supplies the edit wording; an error raised before the type
                        // resolves therefore reads as an edit activity.
                        NotesEditorType.New -> getString(R.string.note_editor_new_activity)
                        else -> getString(R.string.note_editor_edit_activity)
                    }
                ),
                error.suggestedRemedy(context),
                getString(R.string.refresh_action)
            )
        }
        // The error content's action calls refresh on the preload service, the same call init
        // makes when the service is built.
        stateViewModel = CommonStateViewModel(
            noteEditorPreloadService,
            ErrorStateContentViewModel(
                errorInformationObservable,
                _action = { noteEditorPreloadService.refresh() }
            )
        )

        // These fixed head cells (child select, hairline, category select, hairline) are built
        // once and placed in front of every dataSource emission.
        val editorCells = mutableListOf<NoteEditorCell>()

        // The child and category selector cells are built once and shared across emissions
        val childSelectCellViewModel =
            ChildSelect(
                EditorChildSelectCellViewModelImpl(
                    childSelectControlViewModel =
                    NoteEditorChildSelectControlViewModel(
                        editorServiceObservable,
                        context
                    ),
                    _childSelectorTapped = {
                        track(Action.NoteEditorTappedChildSelector)
                        tappedChildSelectorRelay.accept(Unit)
                    }
                )
            )

        // A local relay, because the category tap is handled entirely inside init. Each tap takes
        // the current editor service once before the route is built.
        val tappedCategorySelectSubject = PublishRelay.create<Unit>()

        val categorySelectorCellViewModel =
            CategorySelect(
                NoteEditorCategorySelectorCellViewModelImpl(
                    categorySelectorViewModel =
                    NoteEditorCategorySelectorControlViewModelImpl(
                        editorServiceObservable,
                        context
                    ),
                    _categorySelectorTapped = {
                        tappedCategorySelectSubject.accept(Unit)
                    }
                )
            )

        // Tapping the category selector presents it
        tappedCategorySelectSubject
            .switchMap { editorServiceObservable.take(1) }
            .flatMap(CentreCategoryCombiner)
            .observeOnMain()
            .subscribe { (centreDescriptor, categoryPreview) ->
                route(
                    NoteEditorRoute.CategorySelector(
                        instanceToken,
                        categoryPreview.unwrap()?.categoryDescriptor,
                        centreDescriptor
                    )
                )
            }
            .autoDispose(this)

        // Always appended last, after the linked post cells.
        val contentEndCells = listOf(ContentEnd(SimpleContentEndCellViewModel()))

        editorCells.addAll(
            listOf(
                childSelectCellViewModel,
                Hairline(SimpleHairlineCellViewModel()),
                categorySelectorCellViewModel,
                Hairline(SimpleHairlineCellViewModel())
            )
        )

        val replaceMediaRelay = PublishRelay.create<Pair<NotesEditorElementDescriptor, Boolean>>()
        // Fed by document cells, and routed to ViewDocument further down.
        val viewDocumentRelay = PublishRelay.create<Pair<String, MediumPreview>>()
        // Fed by text input cells when media is pasted; it is forwarded through
        // EditorServiceMediaTriples to MediaAttacher.
        val pastedMediaRelay = PublishRelay.create<List<UriPreparation>>()

        /**
         * Service representing the current media associated with documents on this notes editor
         */
        val documentMediumDetailServiceObservable = editorServiceObservable
            .switchMap { editorService ->
                editorService.contentService.elementsObservable
                    .applyDiffToList { element ->
                        (element as? NotesEditorElement.Document)?.element?.mediumPreviewObservable
                    }
                    .map { previewObservables ->
                        previewObservables.filterNotNull()
                    }
                    .switchMap { previewObservables ->
                        if (previewObservables.isEmpty()) {
                            // An explicit empty list is emitted here because combineLatest over
                            // zero sources completes without emitting anything, which would leave
                            // document cells without a value.
                            Observable.just(emptyList<MediumPreview>())
                        } else {
                            // combineLatest emits only after every preview observable has emitted
                            // once. The distinctUntilChanged that follows compares the set of
                            // medium descriptors, so reordering the same documents does not
                            // rebuild the media show service.
                            Observable.combineLatest(previewObservables) { previews ->
                                previews.map { it as MediumPreview }
                            }
                        }
                    }
                    .distinctUntilChanged { previews -> previews.map(MediumPreview::mediumDescriptor).toSet() }
                    .let { previewsObservable ->
                        previewsObservable.resolveServiceWithLimitedLifetime { media ->
                            mediaDetailServiceFactory.create(media.map { it.mediaShowItem })
                        }
                    }
            }
            .replayingShareForever(this)

        // Map each editor element to its cell, releasing stateful children when cells go away
        val noteEditorCellsObservable = editorServiceObservable.switchMap { editorService ->
            editorService.contentService.elementsObservable.applyDiffToList(
                { element ->
                    when (element) {
                        is NotesEditorElement.Text ->
                            NoteEditorTextInputViewModel(
                                element.element,
                                getString(R.string.note_editor_text_input_placeholder_title),
                                editorService.contentService,
                                viewIsVisibleRelay,
                                pastedMediaRelay::accept
                            ).also { it.clearedBy(this@NoteEditorViewModelImpl) }.let(::Text)
                        is NotesEditorElement.Media ->
                            NoteEditorMediaViewModel(
                                context,
                                editorService.contentService,
                                editorService.mediaService,
                                element.element
                            ) { mediumDescriptor, shouldAutoScroll ->
                                replaceMediaRelay.accept(Pair(mediumDescriptor, shouldAutoScroll))
                            }.also { it.clearedBy(this@NoteEditorViewModelImpl) }.let(::Media)
                        is NotesEditorElement.Document ->
                            NoteEditorDocumentButtonViewModel(
                                element.element,
                                editorService.contentService,
                                documentMediumDetailServiceObservable,
                                context,
                                viewDocumentRelay::accept
                            ).also { registerStatefulChild(it) }.let(::Document)
                    }
                },
                { cell ->
                    cell.statefulChildViewModel?.let { viewModel -> clearStatefulChild(viewModel) }
                }
            )
        }.replayingShare()

        // The stream is rebuilt on each new cell list and merges text-change events from Text
        // cells only. The result is moved to the main thread before the toolbar receives it.
        val textModel = noteEditorCellsObservable
            .switchMap { cells ->
                Observable.merge(
                    cells.mapNotNull {
                        (it as? Text)?.viewModel?.textDidChangeObservable
                    }
                )
            }
            .observeOn(AndroidSchedulers.mainThread())

        // Linked post cells push the item to remove here, and it is resolved against the current
        // posts further down.
        val removeContentLinkPostsRelay =
            PublishRelay.create<ContentLinkerItemType>()

        // applyDiffToList keeps view models for items that persist between emissions.
        // replayingShare lets the toolbar input, the cell list and the removal flow share one
        // upstream subscription.
        val linkedPostsObservable = editorServiceObservable.switchMap { editorService ->
            editorService.linkedPostsService.linkedPostsObservable.applyDiffToList { itemType ->
                NoteEditorLinkedPostViewModel(
                    itemType,
                    editorService.linkedPostsService,
                    context,
                    removeContentLinkPostsRelay::accept
                )
            }
        }.replayingShare()

        // distinctUntilChanged keeps the toolbar from receiving a repeated equal value.
        val listToolbarViewModel = linkedPostsObservable
            .map(LinkedPostItemTypes)
            .distinctUntilChanged()

        // The toolbar receives the state view model and the route function, so it can navigate on
        // its own. The back-press handling and the done and imeDismissed calls in init all
        // delegate to it.
        toolbarViewModel = NoteEditorToolbarViewModelImpl(
            noteEditorPreloadService,
            textModel,
            listToolbarViewModel,
            stateViewModel,
            ::route
        )

        // The toolbar's back-handling flag is wrapped as a single live event, so each value is
        // delivered as a one-off event.
        handlesOnBackPressed = toolbarViewModel
            .handlesBackPressedObservable
            .toLiveData()
            .toSingleLiveEvent()

        // Built once and reused for every non-empty emission, so the same header cell instances
        // appear each time.
        val linkedPostsHeaderCells = listOf<NoteEditorCell>(
            Padding(PaddingValue(32)),
            Hairline(SimpleHairlineCellViewModel()),
            SectionHeader(
                SimpleSectionHeaderViewModel(
                    titleObservable = Observable.just(
                        getString(R.string.note_editor_linked_posts_header_title).toOptional()
                    )
                )
            )
        )

        // The header appears only when posts exist. For example, zero posts give no cells, while
        // two posts give padding, hairline, header and two LinkedPost cells, five in all.
        val linkedPostCellsObservable = linkedPostsObservable
            .map { linkedPostViewModels ->
                if (linkedPostViewModels.isEmpty()) {
                    listOf<NoteEditorCell>()
                } else {
                    linkedPostsHeaderCells + linkedPostViewModels.map { linkedPostViewModel ->
                        LinkedPost(linkedPostViewModel)
                    }
                }
            }

        // Nothing is emitted until both streams have emitted. For example, three editor elements
        // and no linked posts give 4 head cells + 3 + 0 + 1 content end = 8 cells.
        dataSource = Observable.combineLatest(
            noteEditorCellsObservable,
            linkedPostCellsObservable
        ) { cells, postCells ->
            editorCells + cells + postCells + contentEndCells
        }.observeOnMain().toLiveData()

        // flatMap means several pastes in a row are each handled, rather than a later paste
        // cancelling an earlier one.
        pastedMediaRelay.flatMap(EditorServiceMediaTriples(editorServiceObservable))
            .subscribe(MediaAttacher).autoDispose(this)

        // The document reference and the preview's content type and file name are passed straight
        // into the route.
        viewDocumentRelay.subscribe { (documentReference, mediumPreview) ->
            route(
                NoteEditorRoute.ViewDocument(
                    documentReference,
                    mediumPreview.contentType,
                    mediumPreview.fileName
                )
            )
        }.autoDispose(this)

        // switchMap means a new removal cancels the lookup for a removal still in progress.
        removeContentLinkPostsRelay.switchMap(LinkedPostTripleSource(linkedPostsObservable, editorServiceObservable))
            .subscribe(LinkedPostsDeselector).autoDispose(this)

        // Scroll diff handling
        scrollToDestinationDiffIdObservable = editorServiceObservable.switchMap(FocusedDiffIds).observeOnMain()

        // Submitting activity
        attachMediaRelay.map { uris ->
            // Prepare each picked URI before handing it to the media service
            uris.map { it.prepare(context) }
        }.flatMap(MediaServicePreparations(editorServiceObservable)).subscribe { (mediaService, preparations, elementDescriptor) ->
            mediaService.attach(preparations, elementDescriptor)
            // Called after each attach, once the media service has received the prepared URIs.
            toolbarViewModel.done()
        }.autoDispose(this)

        // take(1) pairs each selection with the editor service current at that moment rather than
        // with later ones.
        attachSelectedContentRelay.switchMap { (unattached, attached) ->
            editorServiceObservable.take(1).map { editorService ->
                Triple(editorService, unattached, attached)
            }
        }.subscribe { (editorService, unattached, attached) ->
            editorService.linkedPostsService.selectedLinkedPosts(unattached, attached)
        }.autoDispose(this)

        // Tapping cancel asks for confirmation when the note could be submitted
        tappedCancelActionRelay
            .switchMap(SubmitEnabledSource(editorServiceObservable, this))
            .observeOnMain()
            .subscribe { hasChanges ->
                if (hasChanges) {
                    // The SubmitEnabledSource value is treated as "has changes", so a note that
                    // could be submitted asks for confirmation first; confirming leads to
                    // confirmDiscard.
                    route(NoteEditorRoute.DiscardWarningDialog)
                } else {
                    // With nothing to lose, the note is discarded and the screen dismissed at
                    // once, with no dialog.
                    noteEditorPreloadService.discard()
                    route(NoteEditorRoute.Dismiss)
                }
            }
            .autoDispose(this)

        // tapping on the submit button on the main thread
        tappedSubmitActionRelay.switchMap { editorServiceObservable.take(1).map { it.toOptional() } }
            .observeOnMain()
            .subscribe { editorService ->
                editorService.unwrap()?.saveAndSubmit()

                // Dismiss is routed after the call to saveAndSubmit; this subscription does not
                // wait on any result from it.
                route(NoteEditorRoute.Dismiss)
            }
            .autoDispose(this)

        // Tapping the child selector warns first when linked posts would be stripped
        tappedChildSelectorRelay.switchMap(HasLinkedPostsSource(editorServiceObservable)).observeOnMain().subscribe { hasLinkedPosts ->
            if (hasLinkedPosts) {
                // Shown instead of the selector when linked posts exist; the selector is not
                // presented from here in that case.
                route(NoteEditorRoute.StripLinksWarningDialog)
            } else {
                // With no linked posts, the tap goes straight to the unchecked selector route.
                presentChildSelector()
            }
        }.autoDispose(this)

        // Once the view is visible for the first time, present the child selector for new notes
        viewIsVisibleRelay
            .filter { it }
            .take(1)
            .subscribe {
                // take(1) above limits this check to the first time the view becomes visible, even
                // if visibility later toggles.
                val type = instanceToken.type
                // A contextual create needs a child only when its descriptor is all defaults. A
                // plain Create always needs one, and every other type, such as editing, never
                // does.
                val needsChildSelection = if (type is NoteEditorType.ContextualCreate) {
                    type.childDescriptor.isAllDefault
                } else {
                    type is NoteEditorType.Create
                }
                if (needsChildSelection) {
                    presentChildSelector()
                }
            }
            .autoDispose(this)

        // Tell the toolbar when the soft IME goes away
        softIMEShownHintRelay
            .distinctUntilChanged()
            .skip(1)
            .filter { !it }
            .subscribe {
                // skip(1) drops the initial false from the relay's default, and the filter passes
                // only false values. For example, the sequence false, true, false calls this once,
                // on the final false.
                toolbarViewModel.imeDismissed()
            }
            .autoDispose(this)
    }
}
